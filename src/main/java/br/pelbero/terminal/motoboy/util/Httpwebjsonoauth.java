/*
 * Sends authenticated JSON requests over HTTPS with POST, GET or PUT, and returns the response
 * body as text. Each call first checks connectivity through Fugeral. It then builds an Oauthweb
 * from the Taboauth and polls it until it reports a usable token or gives up, and sends that token
 * as a Bearer Authorization header. After the exchange the status code is kept in httpretorno and
 * the body in retorno, so callers may use either the return value or the getters. The next call on
 * the same instance overwrites both.
 */
package br.pelbero.terminal.motoboy.util;

import android.content.Context;

import br.pelbero.terminal.motoboy.oauth.Oauthweb;
import br.pelbero.terminal.motoboy.oauth.Taboauth;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class Httpwebjsonoauth {
	 /*
	  * Essa classe faz chamada WEB jason
	  * 
	  */
	private int httpretorno;
	/**
	 * Used for both the connect timeout and the read timeout. A request can wait up to 15 seconds
	 * to connect, and up to 15 seconds again on each blocking read.
	 */
	public final int TIMEOUT_MILLIS=15000; 	
	public boolean LOG_ON = false;
	private String retorno = "";
	private String basicauth = "";
	private String contentType;
	private String charsetToEncode;
	private Oauthweb oauthweb;
	/**
	 * These are static, so every instance shares them. Since they are private, only the static
	 * setters below change them.
	 */
	private static String access_token_retorno;	
	private static String token_type_retorno;
	   /*
	    * Construtor Default
	    */
	   
	   public Httpwebjsonoauth(){
	     
	   }    
	public static String getAccess_token_retorno() {
		return access_token_retorno;
	}
	public static void setAccess_token_retorno(String access_token_retorno) {
		Httpwebjsonoauth.access_token_retorno = access_token_retorno;
	}
	public static String getToken_type_retorno() {
		return token_type_retorno;
	}
	public static void setToken_type_retorno(String token_type_retorno) {
		Httpwebjsonoauth.token_type_retorno = token_type_retorno;
	}	
	public int getHttpretorno() {
		return httpretorno;
	}
	public void setHttpretorno(int httpretorno) {
		this.httpretorno = httpretorno;
	}  
	

	public boolean isLOG_ON() {
		return LOG_ON;
	}
	public void setLOG_ON(boolean LOG_ON) {
		this.LOG_ON = LOG_ON;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public String getCharsetToEncode() {
		return charsetToEncode;
	}
	public void setCharsetToEncode(String charsetToEncode) {
		this.charsetToEncode = charsetToEncode;
	}
	public String getRetorno() {
		return retorno;
	}
	public void setRetorno(String retorno) {
		this.retorno = retorno;
	}
	public String getBasicauth() {
		return basicauth;
	}
	public void setBasicauth(String basicauth) {
		this.basicauth = basicauth;
	}

	/**
	 * With no connectivity this returns an empty string and makes no network call. Otherwise it
	 * returns one of three things: the body of a 200 response, a fixed placeholder JSON when that
	 * body is empty, or whatever the finally block can still read for other status codes.
	 */
	public String doPost(Context cContext, Taboauth taboauth,String slogin, String surl,JSONObject jsonParam, String charset)  
            throws IOException {		

		boolean teminternet = true;		
		// When this reports false, the whole request is skipped and "" is returned.
		teminternet = new Fugeral().teminternet(cContext);
		String jsonResults = "";
		if (teminternet){
			
			oauthweb = new Oauthweb(cContext,taboauth,charset,0);	 
			String ToKen="";
			String Acesso="";
			boolean acessook = false;
			int gravou=0;
			  // aguarda até o token de acesso ser aceito
		      do {
		    	  oauthweb.getToken_type();
		    	  ToKen = oauthweb.getAccess_token();
		    	  acessook=oauthweb.isAcessook(); 
		    	  if (acessook) { 
		    		  gravou = 1;
		    	  } else if (oauthweb.isTerminou() && !oauthweb.isAcessook()) {
		    		  throw new IOException("token de acesso não obtido");
		    	  }
		          	
		        } while (gravou==0);	      
		
		      // The token is fetched again from oauthweb here rather than taken from ToKen.
		      Acesso = "Bearer " + oauthweb.getAccess_token(); 
	    HttpsURLConnection connection = null;
	    InputStream response = null;
	    OutputStreamWriter wr = null;
	    URL url;
	    int responseCode = 0;

	    try {  	

	    	url = new URL(surl);        
	        // The cast requires an https URL. Any exception thrown from here on reaches the caller
	        // only after the finally block has run.
	        connection = (HttpsURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.setDoOutput(true);
	        connection.setUseCaches(false);
	        connection.setConnectTimeout(TIMEOUT_MILLIS);
	        connection.setReadTimeout(TIMEOUT_MILLIS);
	        connection.setRequestMethod("POST");        
	        connection.setRequestProperty("Content-Type", "application/json");
	        connection.setRequestProperty("Accept", "application/json");
	        connection.addRequestProperty("Authorization", Acesso);

	        // The connection is opened first, and the JSON body is written to it afterwards
	        // through getOutputStream.
	        connection.connect();              

	        // Any failure while writing the body is swallowed, so the method still goes on to read
	        // the status code.
	        try{
	            wr = new OutputStreamWriter(connection.getOutputStream());
	            wr.write(jsonParam.toString());            
	            wr.close();
	        } catch(Exception ex)  {

	        }  

	            // Blocks until the status line arrives or the read timeout expires.
	            responseCode = connection.getResponseCode();
	            String jsonres="";
	            connection.getResponseMessage();
	            setHttpretorno(responseCode);
	            // For any status other than 200, retorno is cleared here and jsonResults stays "".
	            // The finally block then makes one more attempt at reading the body.
	            if (responseCode != HttpsURLConnection.HTTP_OK) {
	                setRetorno(jsonres);
	                setHttpretorno(responseCode);
	            }else {


	                
	            	response = connection.getInputStream();        
		            jsonResults = IOUtils.toString(response, charset);
		            try{
		                response.close(); 
		            } catch (Exception ijlo) {
			
		            }
		            // A 200 with an empty body is replaced by the fixed JSON text below, so a
		            // successful exchange is not returned as an empty string.
		            if (responseCode == HttpsURLConnection.HTTP_OK ){
		            	if (jsonResults.length() <= 0 ){
		            		jsonResults = "{'retorno':'7'}";
		            	}
		            }		            	            	           
			        setRetorno(jsonResults);	          
	            }	        
	        
	    } finally { 

	    	// Runs only when nothing has been read yet, for example on a non-200 status.
	    	// HttpURLConnection.getInputStream throws for 4xx and 5xx codes, so those end as ""
	    	// once the exception is swallowed, while a code such as 201 has its body read here. If
	    	// the connection was never opened, the resulting NullPointerException is swallowed as
	    	// well.
	    	try{
	    		if (jsonResults.length() < 1 ){
	                response = connection.getInputStream(); 
	                if (response != null) {
	                	jsonResults = IOUtils.toString(response, charset);
                	}
	    		}  
	    	 } catch(Exception ex) {
	    		
	    	}
	    	try{
	         response.close();   
	    	}catch (Exception e){
	    		
	    	}

	    	// Overwrites retorno with the final result, so when the method completes normally
	    	// retorno matches the returned value.
	    	setRetorno(jsonResults);

	    }
       
		}
		
		return jsonResults;

	}
	
	/**
	 * Follows the same flow as doPost, but sends no request body. It also stops polling on a
	 * non-null token type rather than on isAcessook.
	 */
	public String doGet(Context cContext, Taboauth taboauth,int imostratela,String sloginapi, String surl, String charset)
            throws IOException {
		
		boolean teminternet = true;		
		teminternet = new Fugeral().teminternet(cContext);
		String jsonResults = "";
		if (teminternet){
			oauthweb = new Oauthweb(cContext,taboauth,charset,0);	 
			String SToken_type="";
			String ToKen="";
			String Acesso="";
			int gravou=0;
			  // aguarda até obter o tipo do token
		      do {
		    	  SToken_type = oauthweb.getToken_type();
		    	  ToKen = oauthweb.getAccess_token();
		    	  // Example: if getToken_type returns null and isTerminou is false, the loop
		    	  // repeats. The first non-null type ends it, and the ToKen read in that same pass
		    	  // goes into the header.
		    	  if (SToken_type != null ) { 
		    		  gravou = 1;
		    	  } else if (oauthweb.isTerminou() && oauthweb.getToken_type() == null) {
		    		  throw new IOException("token de acesso não obtido");
		    	  }
		          	
		        } while (gravou==0);	      
		
		      Acesso = "Bearer " + ToKen; 
	    HttpsURLConnection connection = null;
	    InputStream response = null;
	    URL url;
	    int responseCode = 0;

	    try {    	

	    	url = new URL(surl);        
	        connection = (HttpsURLConnection) url.openConnection();
	        connection.setUseCaches(false);
	        connection.setConnectTimeout(TIMEOUT_MILLIS);
	        connection.setReadTimeout(TIMEOUT_MILLIS);
	        connection.setRequestMethod("GET");        
	        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
	        connection.setRequestProperty("Accept", "application/json");
	        connection.addRequestProperty("Authorization", Acesso);

	        connection.connect();              

	            responseCode = connection.getResponseCode();
	            String jsonres="";
	            connection.getResponseMessage();
	            setHttpretorno(responseCode);
	            if (responseCode != HttpsURLConnection.HTTP_OK) {
	           
                setRetorno(jsonres);
                setHttpretorno(responseCode);

	            }else {


	                
	            	response = connection.getInputStream();        
		            jsonResults = IOUtils.toString(response, charset);
		            try{
		                response.close(); 
		            } catch (Exception ijlo) {
			
		            }
		            if (responseCode == HttpsURLConnection.HTTP_OK ){
		            	if (jsonResults.length() <= 0 ){
		            		jsonResults = "{'retorno':'7'}";
		            	}
		            }		            	            	           
			        setRetorno(jsonResults);  
	            }	           
	        
	        
	    } finally { 

	    	try{
	    		if (jsonResults.length() < 1 ){
	                response = connection.getInputStream(); 
	                if (response != null) {
	                	jsonResults = IOUtils.toString(response, charset);
                	}
	    		}  
	    	 } catch(Exception ex) {
	    		
	    	}
	    	try{
	         response.close();   
	    	}catch (Exception e){
	    		
	    	}

	    	if (jsonResults !=null) {
		    	int lotamanho = jsonResults.length();
	    	}
	    	setRetorno(jsonResults);

	    }
       
		}
		
		return jsonResults;

	}
	
	
	/**
	 * Works like doPost but uses PUT and a local Oauthweb instead of the field. Exceptions thrown
	 * while reading the token are swallowed, so acessook keeps its value from the previous pass.
	 */
	public String doPut(Context cContext, Taboauth taboauth,String sloginapi, String surl,JSONObject jsonParam, String charset)  
            throws IOException {
		
		boolean teminternet = true;		
		teminternet = new Fugeral().teminternet(cContext);
		String jsonResults = "";
		if (teminternet){
		
		// This local shadows the oauthweb field, so the field keeps whatever a previous doPost or
		// doGet stored in it.
		Oauthweb oauthweb = new Oauthweb(cContext,taboauth,charset,0);	 
		String ToKen="";
		String Acesso="";
		boolean acessook = false;
		int gravou=0;
		  // aguarda até o token de acesso ser aceito
	      do {
	    	  try {
	    		  oauthweb.getToken_type();
	    		  ToKen = oauthweb.getAccess_token();
	    		  acessook=oauthweb.isAcessook(); 
	    	  }
	    	  catch (Exception err) {
					
			  }
	    	  if (acessook) { 
	    		  gravou = 1;
	    	  } else if (oauthweb.isTerminou() && !oauthweb.isAcessook()) {
	    		  throw new IOException("token de acesso não obtido");
	    	  }
	          	
	        } while (gravou==0);
	      Acesso = "Bearer " + ToKen; 
		HttpsURLConnection connection = null;
		InputStream response = null;
		OutputStreamWriter wr = null;
		URL url;	       
		try {
						
			url = new URL(surl);
			        
			connection = (HttpsURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestMethod("PUT");
			connection.setRequestProperty("Authorization", sloginapi);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Accept", "application/json");
			connection.setRequestProperty("Authorization", Acesso);
			connection.connect();
			try{
				wr = new OutputStreamWriter(connection.getOutputStream());	           
				wr.write(jsonParam.toString());	            
				wr.close();
			} catch(Exception ex){ }
			String jsonres="";
			int responseCode = connection.getResponseCode();
			connection.getResponseMessage();
			setHttpretorno(responseCode);
			 if (responseCode != HttpsURLConnection.HTTP_OK) {
                setRetorno(jsonres);
                setHttpretorno(responseCode);
              }else {

	            response = connection.getInputStream();        
	            jsonResults = IOUtils.toString(response, charset);
	            try{
	                response.close(); 
	            } catch (Exception ijlo) {
		
	            }
	            if (responseCode == HttpsURLConnection.HTTP_OK ){
	            	if (jsonResults.length() <= 0 ){
	            		jsonResults = "{'retorno':'7'}";
	            	}
	            }		            	            	           
		        setRetorno(jsonResults);     
              }
			
		} finally {
			try{
	    		if (jsonResults.length() < 1 ){
	                response = connection.getInputStream(); 
	                if (response != null) {
	                	jsonResults = IOUtils.toString(response, charset);
                	}
	    		}  
	    	 } catch(Exception ex) {
	    		
	    	}
	    	try{
	            response.close();    
	    	}catch (Exception e){
	    		
	    	}
			String identificacao = "";
	            // The body is parsed as JSON only to read its retorno field. A body that is not
	            // JSON, or lacks that field, raises JSONException, which is swallowed, and the
	            // text returned is the same either way.
	            if ((jsonResults != null) && (jsonResults.length() > 0)){          

                    try {
	            	     JSONObject objetojson = new JSONObject(jsonResults);
				         identificacao = objetojson.getString("retorno");
	                } catch (JSONException e) {
		
                   }          	 
	            }
            setRetorno(jsonResults);    
        }

		}
		return jsonResults;
    }
	
    
	public int getTIMEOUT_MILLIS() {
		return TIMEOUT_MILLIS;
	}
	     
}
