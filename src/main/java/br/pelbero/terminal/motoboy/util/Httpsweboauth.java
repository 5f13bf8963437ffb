/*
 * Requests an OAuth access token over HTTPS using the password grant, with the endpoint and
 * credentials taken from a Taboauth. doPost stores the HTTP status and the raw body. When the body
 * is JSON holding access_token and token_type, it also stores both and sets achou. Callers read
 * these getters after the call, so the fields reflect the latest request.
 */
package br.pelbero.terminal.motoboy.util;

import br.pelbero.terminal.motoboy.oauth.Taboauth;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class Httpsweboauth {

	/**
	 * Applies to connecting and to reading separately.
	 */
	public final int TIMEOUT_MILLIS = 15000;
	public boolean LOG_ON = false;
	private String contentType;
	private String charsetToEncode;
	private String retorno = "";
	private String access_token;
	private String token_type;
	private boolean achou;

	private int httpretorno;

	public boolean isAchou() {
		return achou;
	}

	public void setAchou(boolean achou) {
		this.achou = achou;
	}

	public int getHttpretorno() {
		return httpretorno;
	}

	public void setHttpretorno(int httpretorno) {
		this.httpretorno = httpretorno;
	}

	public String getToken_type() {
		return token_type;
	}

	public void setToken_type(String token_type) {
		this.token_type = token_type;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public boolean isLOG_ON() {
		return LOG_ON;
	}

	public void setLOG_ON(boolean lOG_ON) {
		LOG_ON = lOG_ON;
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

	/**
	 * IOExceptions such as timeouts propagate, but only after the finally block has run. Only
	 * achou tells whether this call got a token, because access_token and token_type keep values
	 * from earlier calls.
	 */
	public String doPost(Taboauth pfabric, String charset) throws IOException {
		String retorno = "";
		String uriapi = pfabric.getUri();

		setAchou(false);

		// Authorization: Basic base64(client_id:client_secret)
		String parAuth = pfabric.getClient_id() + ":" + pfabric.getClient_secret();

		byte[] data = parAuth.getBytes();
		// NO_WRAP keeps the encoded credentials on one line with no trailing newline, as a header
		// value requires.
		String base64 = android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
		String par1 = "Basic " + base64;

		String grantype = pfabric.getGrantype();
		String username = pfabric.getUsername();
		String usernamesenha = pfabric.getUsernamesenha();
		String scope = pfabric.getScope();

		InputStream in = null;
		OutputStream out = null;
		HttpsURLConnection connect = null;
		String messagem = null;

		try {
			URL url = new URL(uriapi);

			connect = (HttpsURLConnection) url.openConnection();
			connect.setDoInput(true);
			connect.setDoOutput(true);
			connect.setUseCaches(false);
			connect.setConnectTimeout(TIMEOUT_MILLIS);
			connect.setReadTimeout(TIMEOUT_MILLIS);
			connect.setRequestMethod("POST");

			connect.setRequestProperty("Authorization", par1);
			String header1 = "application/x-www-form-urlencoded";

			connect.setRequestProperty("Content-type", header1);
			connect.setRequestProperty("Accept", "application/json");

			// URL-encoding stops an & or = inside a value from splitting the form; a null field
			// makes encode throw.
			String parametros = "grant_type=" + URLEncoder.encode(grantype, "UTF-8") + "&username=" + URLEncoder.encode(username, "UTF-8")
					+ "&password=" + URLEncoder.encode(usernamesenha, "UTF-8") + "&scope=" + URLEncoder.encode(scope, "UTF-8");


			connect.connect();

			 // A write failure is swallowed, and the response code read next shows how the server
			 // handled it.
			 try { 
				 out = connect.getOutputStream();
				 out.write(parametros.getBytes()); 
				 out.close();
					
			 } catch (Exception e) { 
				 
			 }


			int status = connect.getResponseCode();
			messagem = connect.getResponseMessage();
			setHttpretorno(status);

			if (status == HttpURLConnection.HTTP_OK) {
				in = connect.getInputStream();
				retorno = IOUtils.toString(in, charset);
				try {
					in.close();
				} catch (Exception e) {
				}
				
				setRetorno(retorno);
			}

		} finally {
			try {
				// For statuses of 400 and up, getInputStream throws; that is caught, retorno stays
				// empty, and the JSON step below fails quietly.
				if (retorno.length() < 1) {
					in = connect.getInputStream();
					if (in != null) {
						retorno = IOUtils.toString(in, charset);
					}
				}
			} catch (Exception ex) {
			}

			try {
				in.close();
			} catch (Exception e) {
			}

			if (retorno != null) {
				try {
					// getString throws when either key is missing, so achou is set only when both
					// are present.
					JSONObject obj = new JSONObject(retorno);
					String ycodigo = obj.getString("access_token");
					String ytipo = obj.getString("token_type");
					setToken_type(ytipo);
					setAccess_token(ycodigo);
					setAchou(true);

				} catch (JSONException ioe) {
				}
			}
			
			setRetorno(retorno);
		}
		return retorno;
	}
	
	public int getTIMEOUT_MILLIS() {
		return TIMEOUT_MILLIS;
	}

}
