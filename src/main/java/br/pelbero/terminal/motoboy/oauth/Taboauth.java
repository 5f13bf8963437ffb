/*
 * Plain holder of OAuth client settings as strings, with no checks. In the code shown, instances
 * come from Clientoauth.getTaboauth and are passed to Httpwebjsonoauth.doPost and Avisochegadaweb.
 */
package br.pelbero.terminal.motoboy.oauth;

public class Taboauth {

    /**
     * Every field is null until set and nothing here fills defaults, so each reader must cope with
     * null.
     */
    private String client_id;
    private String client_secret;
    private String grantype;
    private String username;
    private String usernamesenha;
    private String scope;
    private String uri;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public String getGrantype() {
        return grantype;
    }

    public void setGrantype(String grantype) {
        this.grantype = grantype;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsernamesenha() {
        return usernamesenha;
    }

    public void setUsernamesenha(String usernamesenha) {
        this.usernamesenha = usernamesenha;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
