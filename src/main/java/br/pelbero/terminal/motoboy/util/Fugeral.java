/*
 * Gathers stateless helpers: zero-padding and digit filtering, fixed-pattern date parsing and
 * formatting, date differences, a network check, and a pair of methods that turn text into an
 * encrypted string and back through Chavecripto, Cripto and UtilIO. Most methods swallow
 * exceptions and return an empty string, 0, null or -1 instead, so callers have to test for those
 * values. No fields are kept, and each date method builds its own SimpleDateFormat, so one
 * instance can be shared.
 */
package br.pelbero.terminal.motoboy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.pelbero.terminal.motoboy.util.cripto.Chavecripto;
import br.pelbero.terminal.motoboy.util.cripto.Cripto;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Fugeral {
	
	  /**
	   * Left-pads the decimal form of ldado with zeros to iqtde characters, e.g. (7, 3) gives 007.
	   * A longer value such as (1234, 2) makes caracas negative, so the loop never runs and the
	   * value comes back whole.
	   */
	  public String strzero(long ldado, int iqtde ) {
			String retorno = "" ;
			String scampo = "";
			int iloop=0;
			
			scampo = Long.toString(ldado).trim();
			StringBuffer sb = new StringBuffer();
			int caracas  = 0;
			caracas = iqtde - scampo.length();
				
			for ( iloop=0 ; iloop < caracas ; iloop++) {
					sb = sb.append('0');
			}
			
			sb = sb.append(scampo);
			retorno = sb.toString();
			
			return retorno;
		}
	  
	  
	  /**
	   * Only the exact string T gives Sim; null, a lowercase t or anything else gives Não.
	   */
	  public String Booleantocarac(String scarac) {
			String retorno = "Não";
			// -------------------------------------
			if ( scarac != null ) {
				if ( scarac.equals("T") )  retorno = "Sim";
			}
			return retorno;
		}
	
	  
	  /**
	   * Reorders a yyyy-MM-dd prefix into dd/MM/yyyy by fixed offsets and ignores anything after
	   * position 10. On null or short input, parts not yet read stay empty, so the result can be
	   * just //.
	   */
	  public String Mostradata(String scampo) {
			String retorno = "" ;
			
			String sano = "";
			String smes = "";
			String sdia = "";
			
			try {
				sano = scampo.substring(0,4);
				smes = scampo.substring(5,7);
				sdia = scampo.substring(8,10);
		    } catch (Exception e) {
		    }
			retorno = sdia+"/"+smes+"/"+sano;
			
			return retorno;
		}
	  
	  public String inttostr(int ivalor) {
			String retorno = "";
			try {
				retorno = Integer.toString(ivalor);
		    } catch (Exception e) {
		    }
			return retorno ;
		}
	  
	  /**
	   * Null, empty and non-numeric text all give 0, the same as a real 0.
	   */
	  public int strtoint(String scarac) {
			int retorno = 0;
			if (scarac != null) {
				if (!scarac.equals("")) {
					try {
						retorno = Integer.parseInt(scarac);
					} catch (Exception e) {
					}
				}
			}
			return retorno;
		}
	  
	  /**
	   * A null Long fails when unboxed; that failure is caught and an empty string is returned.
	   */
	  public String longtostr(Long ivalor) {
			String retorno = "";
			try {
				retorno = Long.toString(ivalor);
		    } catch (Exception e) {
		    }
			return retorno ;
		}
	  
	  /**
	   * Keeps only the ASCII digits, in order, e.g. (11) 9-8 becomes 1198; null gives an empty
	   * string.
	   */
	  public String vercarac(String scarac) {
			String retorno = "";
			int tamanho=0;
			char caracac;
			
			try {
				tamanho = scarac.length();

				for (int i = 0; i < tamanho; i++) {
					caracac = scarac.charAt(i);
					if ((caracac >= '0') && (caracac <= '9')) {
						retorno = retorno + caracac;
					}
				}

			} catch (Exception e) {
			}
			return retorno;
		}
	  
	  public String Chr(int iasc) {
			char caracter = (char) iasc;
			return String.valueOf(caracter);
		}
	  
	  /**
	   * Java bytes are signed, so every byte from 0x80 up casts to a char of 0xFF80 or more and
	   * fails the 255 test. Only the 7-bit bytes of the platform-default encoding survive.
	   */
	  public String  tirabom(String scarac ) {
			String retorno = "";
			byte[] buf = scarac.getBytes();
			for (int i=0;i<buf.length;i++) {
				char c = (char) buf[i];
				if (c > 255) {
					continue;
				}
				retorno = retorno + c;
			}
			return retorno;
		}
	  
	  /**
	   * Months 1 to 12 map to Portuguese names; any other number gives an empty string.
	   */
	  public String nomemes(int imes, boolean maiusculas ) {
			String retorno = "";
				
			switch (imes) {
			 case 1:
			   retorno = "Janeiro";
			   break;
			 case 2:
			   retorno = "Fevereiro"; 
			   break;
			 case 3:
			   retorno = "Março";
			   break;
			 case 4:
			   retorno = "Abril";
			   break;
			 case 5:
			   retorno = "Maio";
			   break;
			 case 6:
			   retorno = "Junho";
			   break;
			 case 7:
			   retorno = "Julho";
			   break;
			 case 8:
			   retorno = "Agosto";
			   break;
			 case 9:
			   retorno = "Setembro";
			   break;
			 case 10:
			   retorno = "Outubro";
			   break;
			 case 11:
			   retorno = "Novembro";  
			   break;
			 case 12:
			   retorno = "Dezembro";
			   break;
			 default:
			   retorno = "";
			// default se inexistente.
			}
				
			if (maiusculas == true ) {
				retorno = retorno.toUpperCase();
			}
				
			return retorno;
		}
	  
	  /**
	   * Slices the same way as Mostradata but trims first; the trim runs outside the try, so sdata
	   * must not be null.
	   */
	  public String ConvMysqldata (String sdata) {
		  
		  String retorno="";
		  String scampo = sdata.trim();
		  
		  String sano = "";
			String smes = "";
			String sdia = "";
			
			try {
				sano = scampo.substring(0,4);
				smes = scampo.substring(5,7);
				sdia = scampo.substring(8,10);
		    } catch (Exception e) {
		    }
			retorno = sdia+"/"+smes+"/"+sano;
		  
		  
		  return retorno;
	  }
	  
	  
	  /**
	   * Parses the reordered text as dd/MM/yyyy, which gives midnight of that day in the default
	   * time zone, or null if parsing fails.
	   */
	  public Date Fazdatadate(String sdata) {
			String strdt = "";
			Date dtprx = null;
			strdt = ConvMysqldata(sdata);
			
			SimpleDateFormat sdtx = new SimpleDateFormat("dd/MM/yyyy");
			
			try {
				dtprx = sdtx.parse(strdt);
			} catch (Exception e) {
			}
			return dtprx;

		}
	  
	  public Date Fazdataatual (int itiporetorno, int iaddminuto) {
			/*
			0 date completa
			1 date resumida
			2 retornar com + minutos
			*/
			
			Date resultado = null;
			Calendar dtaux = null;
			int ano=0;
			int mes=0;
			int dia=0;
			int hor=0;
			int min=0;
			String sdtaux="";
			

			dtaux = Calendar.getInstance();
			ano = dtaux.get(Calendar.YEAR) ;
			// Calendar months start at 0.
			mes = dtaux.get(Calendar.MONTH) + 1;
			dia = dtaux.get(Calendar.DAY_OF_MONTH) ;
			
			hor = dtaux.get(Calendar.HOUR_OF_DAY);
			min = dtaux.get(Calendar.MINUTE);
						
			
			// Any itiporetorno other than 0, 1 or 2 returns null.
			switch (itiporetorno) {
			
			case 0:    // completa
				resultado = dtaux.getTime();
				break;
			case 1:     // toda resumida
				try {
					// Formatting only the day, month and year and parsing them back drops the
					// time, which leaves today at midnight.
					sdtaux = strzero(dia, 2) + "/" + strzero(mes, 2) + "/"+ strzero(ano, 4);
					SimpleDateFormat sdtbx = new SimpleDateFormat("dd/MM/yyyy");
					resultado = sdtbx.parse(sdtaux);
				} catch (Exception e) {
				}
				break;
			case 2:
				dtaux.add(Calendar.MINUTE, iaddminuto);
				resultado = dtaux.getTime();
				break;
			}
			
			return resultado;
		}
	  
	  /**
	   * Divides the millisecond gap by a unit chosen by itipo and truncates toward zero, e.g.
	   * dates 90 seconds apart with itipo 2 give 90000 / 60000 = 1. itipo 3 and unlisted values
	   * keep the day divisor, and -1 returns raw milliseconds. The result is negative when
	   * ddatafin comes first. A null date makes setTime throw, which yields -1.
	   */
	  public long Calentredatas(Date ddataini, Date ddatafin, int itipo,int ilog) {
			//DiferençaEntreDatas
			long idiferenca = -1;
			long idivisor = 1000 * 60 * 60 * 24;
			switch (itipo) {
			case 0:
				// A divisor of 100 gives tenths of a second.
				idivisor = 100;
				break;
			case 1: // segundos
				idivisor = 1000;
				break;
			case 2: // minutos
				idivisor = 1000 * 60;
				break;
			case 3:
				break;
			case 4: // dias
				idivisor = 1000 * 60 * 60 * 24;
				break;
			}

			GregorianCalendar dataini = new GregorianCalendar();
			GregorianCalendar datafin = new GregorianCalendar();

			try {
				dataini.setTime(ddataini);
				datafin.setTime(ddatafin); 

				long timeMilisIni = dataini.getTimeInMillis();
				long timeMilisFin = datafin.getTimeInMillis();
				// -1: diferença em milissegundos, sem divisor
				if (itipo == -1) {
					idiferenca = timeMilisFin - timeMilisIni;
				} else {
					idiferenca = (timeMilisFin - timeMilisIni) / idivisor;
				}
			} catch (Exception e) {
				idiferenca = -1;
			}
			return idiferenca;
		}
	  
	  /**
	   * SimpleDateFormat is lenient by default, so out-of-range fields such as minute 75 roll over
	   * instead of failing; text that cannot be parsed gives null.
	   */
	  public Date Convdatahora(String sdatahora) {
			Date retorno = null;
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			
			try {
				retorno = new Date(formatter.parse(sdatahora).getTime());
			} catch (Exception e) {
			}
			return retorno;
		}
	  
	  public Date Convdatahoramysql (String sdata) {
			
			Date retorno = null;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			
			try {
				retorno = formatter.parse(sdata);
			} catch (Exception e) {
			}
			return retorno;
		}
		
	  public String convertedateshora(Date ddata) {
			String resp = "";
			SimpleDateFormat tvdata = null;
			try {
				tvdata = new SimpleDateFormat("HH:mm");
				resp = tvdata.format(ddata);
			} catch (Exception e) {
			}
			return resp;
		}
	  
	  	/**
	  	 * Encrypts the UTF-8 bytes of conteudo with the key Chavecripto derives from ichave, then
	  	 * turns the cipher bytes into a string through UtilIO.
	  	 */
	  	public String escondeconteudo(int ichave,String conteudo ) {
			byte[] chave  = null;
			byte[] dadoscriptados	= null;
			byte[] dadoscript = null;
				
			Chavecripto crip = new Chavecripto(ichave);
			chave = crip.getEncryptionKey();
			
			try {
				Cripto cria  = new Cripto();
				cria.setKey(chave);
				dadoscript = conteudo.getBytes("UTF-8"); 
				dadoscriptados = cria.encrypt(dadoscript);
			} catch (Exception e) {
			}
			
			UtilIO uio  = new UtilIO();
			String retorno = uio.bytestocaracsc(dadoscriptados);
				
			return retorno;
				
		}
	 
		/**
		 * Runs escondeconteudo's steps in reverse with the same ichave. The text is rebuilt with
		 * the platform-default charset, which is UTF-8 on Android.
		 */
		public String mostraeconteudo(int ichave,String conteudo ) {
			byte[] chave  = null;
			byte[] dadoscriptados	= null;
			byte[] dadoscript = null;
		
			UtilIO uio  = new UtilIO();
			dadoscript =  uio.caractobytesnew(conteudo);
			
			
			Chavecripto crip = new Chavecripto(ichave);
			chave = crip.getEncryptionKey();
			
			try {
				Cripto cria  = new Cripto();
				cria.setKey(chave);
				dadoscriptados = cria.decrypt(dadoscript);
			} catch (Exception e) {
			}
		
			String retorno = new String(dadoscriptados);
		return retorno ;
		
		}
	  
	  	public String convertedatepdata(Date ddata) {
			String resp = "";
			SimpleDateFormat tvdata = null;
			try {
				tvdata = new SimpleDateFormat("dd/MM/yyyy");
				resp = tvdata.format(ddata);
			} catch (Exception e) {
			}
			return resp;
		}
	  	
	  	/**
	  	 * Only itipo values 0 to 3 pick a pattern; any other value gives an empty string.
	  	 */
	  	public String getdataatual(int itipo) {
			String resp = "";
			Calendar cl = Calendar.getInstance();
			Date dt = cl.getTime();
			
				switch (itipo) {
				case 0:
					resp = new SimpleDateFormat("dd/MM/yyyy").format(dt);
					break;
				case 1:
					resp = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(dt);
					break;	
				case 2:
					resp = new SimpleDateFormat("ddMMyy").format(dt);
					break;
				case 3:
					resp = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dt);
					break;
				}	
			
			return resp;
		}
	  	
	  	// retirar os espaços em branco.
		public String  tirarespaco(String scarac) {
			String retorno = "";
			// replaceAll takes a regex, but a lone space matches literally, so tabs and other
			// whitespace are kept.
			retorno = scarac.replaceAll(" ", "");
			return retorno;
		}	
	  	
	  	/**
	  	 * Returns true only when there is an active network that reports both available and
	  	 * connected. A null network, or any exception such as a missing network-state permission,
	  	 * gives false.
	  	 */
	  	public boolean teminternet (Context context) {
			boolean bretorno = false;
			try {
				ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = conn.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
					bretorno = true;
				} else {
					bretorno = false;
				}
			} catch (Exception e) {
			}
			return bretorno;
		}
	  	
	  	public String Convertedatepdatamysql(Date ddata) {

			String resp = "";
			SimpleDateFormat tvdata = null;
			try {
				tvdata = new SimpleDateFormat("yyyy-MM-dd");
				resp = tvdata.format(ddata);
			} catch (Exception e) {
			}
			return resp;

		}
	  	
	  	public Date fazdataatual ( ) {
			
			Date resultado = null;
			Calendar dtaux = null;
			
			dtaux = Calendar.getInstance();
			resultado = dtaux.getTime();
			
			return resultado;
		}
	  	
	  	public String spaces(int iqtde) {
			String retorno = "";
			int iloop = 0;
			for (iloop = 0; iloop < iqtde; iloop++) {
				retorno += " ";
			}
			return retorno;
		}
	  	
	  	/**
	  	 * For a null date, types 3, 4 and 5 return six spaces, while the other types give an empty
	  	 * string through the caught exception. Unlisted itipo values also give an empty string.
	  	 */
	  	public String convertedatepdataall(Date ddata, int itipo) {

			String resp = "";
			
			switch (itipo) {
			case 0:
				try {
					resp = new SimpleDateFormat("dd/MM/yyyy").format(ddata);
				} catch (Exception e) {
				}
				break;
			case 1:
				try {
					resp = new SimpleDateFormat("yyyy-MM-dd").format(ddata);
				} catch (Exception e) {
				}
				break;
			case 2:
				try {
					resp = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(ddata);
				} catch (Exception e) {
				}
				break;
			case 3:
				try {
					if (ddata != null) {
						resp = new SimpleDateFormat("ddMMyy").format(ddata);
					} else {
						resp = spaces(6);
					}
				} catch (Exception e) {
				}
				break;
			case 4:
				try {
					if (ddata != null) {
						resp = new SimpleDateFormat("ddMMyyyy").format(ddata);
					} else {
						resp = spaces(6);
					}
				} catch (Exception e) {
				}
				break;	
			case 5:
				try {
					if (ddata != null) {
						resp = new SimpleDateFormat("yyyyMMdd").format(ddata);
					} else {
						resp = spaces(6);
					}
				} catch (Exception e) {
				}
				break;
			case 6:
				try {
					resp = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(ddata);
				} catch (Exception e) {
				}
				break;
			case 12:
				try {
					resp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ddata);
				} catch (Exception e) {
				}
				break;
			}

				return resp;
		}
	  	
	  	public Date Convdatahoramysql2(String sdatahora) {

			Date retorno = null;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			try {
				retorno = formatter.parse(sdatahora);
			} catch (Exception e) {
			}
			return retorno;
		}
	  	
	  	/**
	  	 * The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and values
	  	 * beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
	  	 */
	  	public int doubletoint(double dvalor) {
	  		int retorno = 0;
	  		retorno = (int) dvalor;
	  		return retorno;
	  	}
	  	
	  	public String vernula(String entra, int itipo) {
	  		String retorno = "";
	  		
	  		if (entra != null) retorno = entra;
	  		
	  		return retorno;
	  	}
	  	
}
