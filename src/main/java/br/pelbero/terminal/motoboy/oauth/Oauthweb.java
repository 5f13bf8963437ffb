/*
 * Requests an OAuth token on a background thread started by the constructor and exposes the
 * outcome through volatile fields. Callers poll isTerminou until it is true, then check isAcessook
 * and, if it holds, read getAccess_token and getToken_type. The worker posts through
 * Httpsweboauth, posts again whenever the HTTP status is 500, and stops on a token, on any other
 * status or on an exception.
 */
package br.pelbero.terminal.motoboy.oauth;

import android.content.Context;

import br.pelbero.terminal.motoboy.util.Httpsweboauth;

public class Oauthweb {

    /**
     * Written by the worker before acessook is set true, so a reader that sees acessook true
     * through the volatile read also sees the token.
     */
    private volatile String access_token;
    private volatile String token_type;
    private Httpsweboauth httpweboauth;
    private volatile boolean acessook;
    private volatile boolean terminou;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public Httpsweboauth getHttpweboauth() {
        return httpweboauth;
    }

    public void setHttpweboauth(Httpsweboauth httpweboauth) {
        this.httpweboauth = httpweboauth;
    }

    public boolean isAcessook() {
        return acessook;
    }

    public void setAcessook(boolean acessook) {
        this.acessook = acessook;
    }

    // a thread do token acabou: com o token (acessook) ou desistindo
    public boolean isTerminou() {
        return terminou;
    }

    /**
     * Returns at once; the results appear in the fields later, written from the worker thread.
     */
    public Oauthweb(final Context context, final Taboauth taboauth, final String scaminho, final int iurl_atual) {
        new Thread() {
            public void run() {
                setAcessook(false);
                try {
                    int iachou = 1;
                    httpweboauth = new Httpsweboauth();
                    while (iachou != 0) {
                        try {
                            // If this first post throws, the worker returns with acessook still
                            // false, and finally still sets terminou.
                            httpweboauth.doPost(taboauth, scaminho);
                            iachou = 0;
                        } catch (Exception ex) {
                            return; // sem resposta do servidor: desiste
                        }
                    }
                    /** aguarda o http acessar o servico web                                                     */
                    iachou = 1;
                    String sacess_token = "";
                    String stoken_type = "";
                    while (iachou != 0) {
                        iachou = 1;
                        boolean bachou = httpweboauth.isAchou();
                        int icod_http=httpweboauth.getHttpretorno();
                        // Each pass that sees status 500 posts again, and the loop keeps going
                        // until a token arrives or another status is returned.
                        if(icod_http==500){
                            httpweboauth.doPost(taboauth, scaminho);
                        }
                        if (bachou) {
                            sacess_token = httpweboauth.getAccess_token();
                            stoken_type = httpweboauth.getToken_type();
                            setAccess_token(sacess_token);
                            setToken_type(stoken_type);
                            iachou = 0;
                            setAcessook(true);
                        } else if (icod_http != 500) {
                            return; // token recusado: desiste
                        }
                    }
                } catch (Exception ex) {
                } finally {
                    // Runs on success, on both early returns and on any exception, so terminou
                    // becomes true whenever the worker ends.
                    terminou = true;
                }

            }
        }.start();
    }
}
