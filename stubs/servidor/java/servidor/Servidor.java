// Substituto do backend da empresa (www.entregas.example) para os testes e execuções locais do app.
package servidor;

import br.pelbero.terminal.motoboy.oauth.Caldigitomodulo10;
import br.pelbero.terminal.motoboy.oauth.Caldigitomodulo11;
import br.pelbero.terminal.motoboy.util.cripto.Chavecripto;
import br.pelbero.terminal.motoboy.util.cripto.Cripto;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Servidor {
    private static final String BASE = "/Appcondutorx/";
    private static final String CHAVEIRO = "target/servidor.p12";
    private static final String SENHA = "servidor";
    private static final Pattern CLIENTE = Pattern.compile("^o(.+)y%(\\d)(\\d{6})$");
    private static final Pattern SEGREDO = Pattern.compile("^\\*(.+)!([0-9P])0\\)\\($");
    // campos que identificam um POST repetido; rota fora daqui: o corpo inteiro
    private static final Map<String, String[]> CHAVES = Map.of(
            "osmobiles", new String[]{"cados_id", "cadosende_id"},
            "osrece", new String[]{"cados_id", "cadosende_id"},
            "osstatus", new String[]{"cados_id", "status"},
            "entregamobiles", new String[]{"cadentrega_id"});

    private final HttpsServer https;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom aleatorio = new SecureRandom();
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    private final List<JsonObject> condutores = new ArrayList<>();
    private final Map<String, List<JsonObject>> dados = new HashMap<>();
    private final Map<String, List<JsonObject>> guardados = new HashMap<>();

    private Servidor(int porta, String arquivodados) throws Exception {
        JsonObject raiz = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(arquivodados)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : raiz.getAsJsonArray("condutores")) condutores.add(e.getAsJsonObject());
        for (String tabela : new String[]{"os", "entregas", "relafuncio"}) {
            if (!raiz.has(tabela)) continue;
            for (JsonElement e : raiz.getAsJsonArray(tabela)) {
                JsonObject o = e.getAsJsonObject();
                dados.computeIfAbsent(tabela + "/" + texto(o, "condutor_id"), k -> new ArrayList<>()).add(o);
            }
        }
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(contextossl()));
        https.createContext("/", this::atender);
        https.setExecutor(executor);
        https.start();
        System.out.println("Servidor: https://127.0.0.1:" + porta + BASE + " dados " + arquivodados);
    }

    public static Servidor iniciar(int porta, String arquivodados) throws Exception {
        return new Servidor(porta, arquivodados);
    }

    public void parar() {
        https.stop(0);
        executor.shutdownNow();
    }

    public synchronized List<JsonObject> guardados(String rota, String condutor_id) {
        List<JsonObject> lista = new ArrayList<>();
        for (JsonObject o : guardados.getOrDefault(rota + "/" + condutor_id, new ArrayList<>())) lista.add(o.deepCopy());
        return lista;
    }

    public static void main(String[] args) throws Exception {
        iniciar(443, args.length > 0 ? args[0] : "stubs/servidor/dados.json");
        Thread.currentThread().join();
    }

    private static SSLContext contextossl() throws Exception {
        File arquivo = new File(CHAVEIRO);
        if (!arquivo.exists()) {
            arquivo.getAbsoluteFile().getParentFile().mkdirs();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                    "-alias", "servidor", "-dname", "CN=www.entregas.example", "-ext", "SAN=dns:www.entregas.example", "-validity", "3650", "-storepass", SENHA,
                    "-keypass", SENHA, "-keystore", arquivo.getPath(), "-storetype", "PKCS12")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (p.waitFor() != 0) throw new IllegalStateException("keytool falhou ao criar " + CHAVEIRO);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(arquivo)) {
            ks.load(in, SENHA.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, SENHA.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    // resposta de uma requisição: status, corpo e o que fica no registro
    private static class Resposta {
        final int status; final String corpo; final String nota;
        Resposta(int status, Object corpo, String nota) {
            this.status = status; this.corpo = corpo.toString(); this.nota = nota;
        }
    }

    private static Resposta erro(int status, String motivo) {
        JsonObject o = new JsonObject();
        o.addProperty("erro", motivo);
        return new Resposta(status, o, motivo);
    }

    private static Resposta retorno(String valor, String nota) {
        JsonObject o = new JsonObject();
        o.addProperty("retorno", valor);
        return new Resposta(200, o, nota);
    }

    private void atender(HttpExchange ex) {
        String metodo = ex.getRequestMethod();
        String caminho = ex.getRequestURI().getRawPath();
        String[] condutor = {"-"};
        Resposta r;
        try {
            String corpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (caminho.equals(BASE + "oauth/token")) {
                r = metodo.equals("POST") ? token(ex.getRequestHeaders().getFirst("Authorization"), corpo) : erro(405, "metodo");
            } else if (caminho.startsWith(BASE + "api/")) {
                r = api(metodo, caminho.substring((BASE + "api/").length()), ex.getRequestHeaders().getFirst("Authorization"),
                        ex.getRequestHeaders().getFirst("Host"), corpo, condutor);
            } else {
                r = erro(404, "rota desconhecida");
            }
        } catch (Exception e) {
            r = erro(400, "pedido invalido: " + e);
        }
        System.out.println(metodo + " " + caminho + " condutor=" + condutor[0] + " -> " + r.status + " " + r.nota);
        try {
            byte[] saida = r.corpo.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(r.status, saida.length);
            ex.getResponseBody().write(saida);
        } catch (Exception e) {
            System.out.println("  falha ao responder: " + e);
        } finally {
            ex.close();
        }
    }

    private Resposta token(String autorizacao, String corpo) {
        if (autorizacao == null || !autorizacao.startsWith("Basic ")) return erro(401, "sem Basic");
        String basic = new String(Base64.getDecoder().decode(autorizacao.substring(6).trim()), StandardCharsets.UTF_8);
        int dois = basic.indexOf(':');
        if (dois < 0) return erro(401, "Basic sem ':'");
        Matcher cli = CLIENTE.matcher(basic.substring(0, dois));
        Matcher seg = SEGREDO.matcher(basic.substring(dois + 1));
        if (!cli.matches() || !seg.matches()) return erro(401, "client_id/client_secret mal formados");
        String email = cli.group(1), d10 = cli.group(2), especie = cli.group(3), googleid = seg.group(1), d11 = seg.group(2);
        Map<String, String> form = new HashMap<>();
        for (String par : corpo.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) form.put(par.substring(0, igual), URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
        }
        if (!d10.equals(new Caldigitomodulo10(googleid).getDigito()) || !d11.equals(new Caldigitomodulo11(googleid, 7, false).getDigito()))
            return erro(401, "digitos verificadores errados");
        if (!"password".equals(form.get("grant_type")) || !"read write".equals(form.get("scope"))
                || !(email + especie).equals(form.get("username")) || !("#" + googleid + d11 + d10 + "@").equals(form.get("password")))
            return erro(400, "formulario nao confere com o cliente");
        byte[] b = new byte[16];
        aleatorio.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        String t = sb.toString();
        tokens.put(t, new String[]{email, googleid});
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 3600);
        o.addProperty("scope", "read write");
        return new Resposta(200, o, "token para " + email);
    }

    private JsonObject condutorpor(String email, String googleid) {
        for (JsonObject c : condutores)
            if (texto(c, "email").equals(email) && texto(c, "googleid").equals(googleid)) return c;
        return null;
    }

    private synchronized Resposta api(String metodo, String resto, String autorizacao, String host, String corpo, String[] condutor) {
        String[] partes = resto.endsWith("/") ? resto.substring(0, resto.length() - 1).split("/") : resto.split("/");
        String rota = partes[0];
        if (partes.length > 1) condutor[0] = partes[1];
        String[] dono = autorizacao != null && autorizacao.startsWith("Bearer ") ? tokens.get(autorizacao.substring(7).trim()) : null;
        if (dono == null) return erro(401, "token ausente ou desconhecido");
        JsonObject c = condutorpor(dono[0], dono[1]);
        if (rota.equals("acessoapp") && partes.length == 1 && metodo.equals("POST")) {
            JsonObject pedido = JsonParser.parseString(corpo).getAsJsonObject();
            if (c == null || !texto(pedido, "email").equals(dono[0]) || !texto(pedido, "googleid").equals(dono[1]))
                return erro(401, "condutor desconhecido: " + texto(pedido, "email"));
            JsonObject resposta = c.deepCopy();
            resposta.addProperty("link", "https://" + (host == null ? "www.entregas.example" : host) + BASE);
            condutor[0] = texto(c, "condutor_id");
            return new Resposta(200, resposta, "login de " + dono[0]);
        }
        if (partes.length < 2) return erro(404, "rota sem condutor");
        if (c == null || !texto(c, "condutor_id").equals(partes[1])) return erro(401, "condutor nao e o do token");
        String id = partes[1];
        if (metodo.equals("GET")) {
            if (rota.equals("osmobiles") && partes.length == 2) return listaros(id);
            if (rota.equals("entregamobiles") && partes.length == 2) return listarentregas(id);
            if (rota.equals("relafuncio") && partes.length == 5) return relatorio(id, partes[2], partes[3], partes[4]);
            return erro(404, "rota GET desconhecida");
        }
        if (!metodo.equals("POST") || partes.length != 2) return erro(404, "rota desconhecida");
        JsonObject o = JsonParser.parseString(corpo).getAsJsonObject();
        switch (rota) {
            case "osmobiles":
                String cados = decifrar(3, texto(o, "cados_id")), ende = decifrar(3, texto(o, "cadosende_id"));
                String os = decifrar(3, texto(o, "os_id")), seguranca = decifrar(4, texto(o, "seguranca"));
                if (cados == null || ende == null || os == null) return erro(400, "ids cifrados invalidos");
                if (seguranca == null || !seguranca.startsWith(zeros(cados) + zeros(ende))) return erro(400, "seguranca nao confere");
                o.addProperty("cados_id", cados);
                o.addProperty("cadosende_id", ende);
                o.addProperty("os_id", os);
                guardar(rota, id, o);
                return retorno(cados, "OS fechada " + cados + "/" + ende + " fotos=" + tamanho(o, "fotos") + " assinas=" + tamanho(o, "assinas"));
            case "entregamobiles":
                String entrega = texto(o, "cadentrega_id");
                if (entrega.isEmpty()) return erro(400, "sem cadentrega_id");
                guardar(rota, id, o);
                return retorno(entrega, "entrega " + entrega + " status=" + texto(o, "status") + " fotos=" + tamanho(o, "fotos") + " assinas=" + tamanho(o, "assinas"));
            case "logerro":
                for (String campo : new String[]{"origem", "mensagem"}) {
                    String claro = decifrar(2, texto(o, campo));
                    if (claro != null) o.addProperty(campo, claro);
                }
                // segue: guardado como os demais
            case "osrece": case "osstatus": case "rastreamento": case "filafuncio": case "desliga":
                guardar(rota, id, o);
                return retorno("ok", "guardado " + o);
            default:
                return erro(404, "rota POST desconhecida");
        }
    }

    private Resposta listaros(String id) {
        JsonArray lista = new JsonArray();
        for (JsonObject o : dados.getOrDefault("os/" + id, new ArrayList<>())) {
            if (texto(o, "os_id").equals("0") || texto(o, "fechado").equals("T") || acha("osmobiles", id, o) != null) continue;
            JsonObject copia = o.deepCopy();
            copia.remove("id");
            if (acha("osrece", id, o) != null) copia.addProperty("recemobile", "T");
            lista.add(copia);
        }
        return new Resposta(200, lista, lista.size() + " OS");
    }

    private Resposta listarentregas(String id) {
        JsonArray lista = new JsonArray();
        for (JsonObject o : dados.getOrDefault("entregas/" + id, new ArrayList<>())) {
            if (texto(o, "cadentrega_id").equals("0") || texto(o, "mobile").equals("T") || acha("entregamobiles", id, o) != null) continue;
            JsonObject copia = o.deepCopy();
            copia.remove("id");
            lista.add(copia);
        }
        return new Resposta(200, lista, lista.size() + " entregas");
    }

    private Resposta relatorio(String id, String ano, String mes, String modelo) {
        int a = Integer.parseInt(ano), m = Integer.parseInt(mes), mod = Integer.parseInt(modelo);
        if (m < 1 || m > 12 || mod < 1 || mod > 2) return erro(400, "mes ou modelo invalido");
        JsonArray lista = new JsonArray();
        for (JsonObject o : dados.getOrDefault("relafuncio/" + id, new ArrayList<>())) {
            String[] d = texto(o, "data").split("/");
            if (d.length != 3 || Integer.parseInt(d[1]) != m || Integer.parseInt(d[2]) != a) continue;
            JsonObject linha = new JsonObject();
            for (String campo : new String[]{"data", "numero", "km", "qtde", "valor", "tiporeg", "fantasia"})
                linha.addProperty(campo, texto(o, campo));
            lista.add(linha);
        }
        return new Resposta(200, lista, lista.size() + " linhas de " + mes + "/" + ano + " modelo " + modelo);
    }

    // upsert pelos campos-chave da rota (ou pelo corpo inteiro); fotos e assinaturas juntadas por app_id
    private void guardar(String rota, String id, JsonObject novo) {
        List<JsonObject> lista = guardados.computeIfAbsent(rota + "/" + id, k -> new ArrayList<>());
        JsonObject velho = acha(rota, id, novo);
        if (velho != null) {
            for (String campo : new String[]{"fotos", "assinas"}) {
                if (!velho.has(campo) || !velho.get(campo).isJsonArray()) continue;
                JsonArray juntos = novo.has(campo) && novo.get(campo).isJsonArray() ? novo.getAsJsonArray(campo) : new JsonArray();
                for (JsonElement e : velho.getAsJsonArray(campo)) {
                    boolean tem = false;
                    for (JsonElement n : juntos) tem |= texto(n.getAsJsonObject(), "app_id").equals(texto(e.getAsJsonObject(), "app_id"));
                    if (!tem) juntos.add(e);
                }
                novo.add(campo, juntos);
            }
            lista.remove(velho);
        }
        lista.add(novo);
    }

    private JsonObject acha(String rota, String id, JsonObject o) {
        String[] chaves = CHAVES.get(rota);
        for (JsonObject g : guardados.getOrDefault(rota + "/" + id, new ArrayList<>())) {
            boolean igual = true;
            if (chaves == null) igual = g.equals(o);
            else for (String k : chaves) igual &= texto(g, k).equals(texto(o, k));
            if (igual) return g;
        }
        return null;
    }

    // inverso de Fugeral.escondeconteudo, com as classes de cifra do próprio app
    private static String decifrar(int chave, String campo) {
        try {
            String[] itens = campo.split(",");
            byte[] b = new byte[itens.length];
            for (int i = 0; i < itens.length; i++) b[i] = Byte.parseByte(itens[i].trim());
            Cripto cripto = new Cripto();
            cripto.setKey(new Chavecripto(chave).getEncryptionKey());
            byte[] claro = cripto.decrypt(b);
            return claro == null ? null : new String(claro, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String zeros(String n) {
        return String.format("%08d", Long.parseLong(n.trim()));
    }

    private static int tamanho(JsonObject o, String campo) {
        return o.has(campo) && o.get(campo).isJsonArray() ? o.getAsJsonArray(campo).size() : 0;
    }

    private static String texto(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
