/*
 * Handles incoming push messages. For each message it first stores a GPS record with the current
 * date and zero coordinates, then takes a latitude reading. When the message carries a data
 * payload, it reads the type and id, hands both to Retornofirebase and, except for type 4, posts a
 * notification. showNotification picks the screen to open from the type, creates or reuses a
 * single channel named after the package, and posts under a fixed id. The static context and
 * notification manager are shared across calls; contextpriva is set by onMessageReceived and is
 * also read by showNotification and fazretornofirebase, so both rely on a message having been
 * handled first.
 */
package br.pelbero.terminal.motoboy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import br.pelbero.terminal.motoboy.cados.Getcados;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.entrega.Getentrega;
import br.pelbero.terminal.motoboy.firebase.Retornofirebase;
import br.pelbero.terminal.motoboy.gps.BDcadgps;
import br.pelbero.terminal.motoboy.gps.Gpslocaservices;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.gps.Tabcadgps;
import br.pelbero.terminal.motoboy.logerro.Logerro;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.rastreamento.Enviorastreamento;
import br.pelbero.terminal.motoboy.util.Fugeral;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Application context captured on every message; the static method and the request calls below
     * log or run through it, so it stays null until onMessageReceived has run once.
     */
    private static Context contextpriva;
    /**
     * Created lazily by the first showNotification call and then reused for every later
     * notification.
     */
    private static NotificationManager notifManager;
    /**
     * Replaced on each message and again when its latitude reads 0; the current instance is what
     * Retornofirebase receives.
     */
    private static Gpsnovo gpsnovo;
    private static Gpslocaservices gpslocaservices;
    /**
     * Filled by fazretornofirebase from Clientoauth and passed to each request it starts.
     */
    private Taboauth taboauth;

    /**
     * The system instantiates the service through this public no-argument constructor.
     */
    public MyFirebaseMessagingService(){ }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String sMensagem,sMsgLog;
        String stitulo,
                smensagem,
                sMsg="";
        String tipolancto="";
        String lancto="";
        int iid;
        int itipolancto=0;

        Fugeral fugeral = new Fugeral();

        // Must be assigned before anything else, since every Logerro call below and the static
        // showNotification use it.
        contextpriva=getApplicationContext();
        String sdataatualall = fugeral.convertedatepdataall(fugeral.Fazdataatual(0,0),6);

        try {
            // Writes a GPS row with the current date and 0,0 coordinates on every message, before
            // any real position is read; the database is closed right after.
            Tabcadgps tabcadgps = new Tabcadgps();
            tabcadgps.setData(sdataatualall);
            tabcadgps.setLatitude(0);
            tabcadgps.setLongitude(0);
            BDcadgps bbcadgps = new BDcadgps(contextpriva);
            bbcadgps.Gravar(contextpriva, tabcadgps);
            bbcadgps.fechar();
        } catch (Exception e) {
            sMensagem=	"Mensagem de Erro "+e.getMessage();
            sMsgLog = "MyFirebaseMessagingService "+" bbcadgps ";
            new Logerro(contextpriva,sMsgLog,sMensagem);
        }

        gpsnovo = new Gpsnovo(contextpriva);
        gpslocaservices = new Gpslocaservices(contextpriva);
        double ddlatitudegeral = 0;
        try {
            // A failure here is logged and treated like a 0 reading, which triggers one more
            // attempt further down.
            ddlatitudegeral=gpsnovo.getLatitude();
        } catch (Exception e) {
            sMensagem=	"Mensagem de Erro "+e.getMessage();
            sMsgLog = "MyFirebaseMessagingService "+"  gpsnovo ";
            new Logerro(contextpriva,sMsgLog,sMensagem);
            ddlatitudegeral=0;
        }

        // Messages without a data payload stop here, so they cause no Retornofirebase call and no
        // notification.
        if(remoteMessage.getData().size()>0) {
            try {
                // Both keys are required: if either is missing, getString throws, iid becomes 0,
                // and tipolancto keeps whatever was read before the failure, so it is still empty
                // when the first key was missing.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());
                tipolancto = jsonObject.getString("tipolancto");
                lancto = jsonObject.getString("lancto");
                iid=fugeral.strtoint(lancto);
            } catch (Exception e1) {
                sMensagem=	"Mensagem de Erro "+e1.getMessage();
                sMsgLog = "MyFirebaseMessagingService "+"  JSONObject ";
                new Logerro(contextpriva,sMsgLog,sMensagem);
                iid=0;
            }
            // The type picks the text prefix; an unknown type leaves the prefix empty.
            itipolancto=fugeral.strtoint(tipolancto);
            switch (itipolancto) {
                case 1:
                    sMsg = "OS ";
                    break;
                case 2:
                    sMsg = "Logística ";
                    break;
                case 3:
                    sMsg="Solicitaçao ";
                    break;
                case 4:
                    sMsg="Rastreamento ";
                    break;
                case 5:
                    sMsg="Verificando o Rastreamento ";
                    break;
                case 6:
                    sMsg="Cancelamento da Entrega ";
                    break;
                case 7:
                    sMsg="Cancelamento de Todas as Entregas ";
                    break;
                case 8:
                    sMsg="Cancelamento da OS  ";
                    break;
                default:
                    break;
            }

            // Title and body are the same text: tipolancto "6" with lancto "123" gives
            // "Cancelamento da Entrega 123" for both, while an unknown type gives just "123".
            stitulo= sMsg+lancto;
            smensagem=sMsg+lancto;

            // A 0 latitude is treated as no reading, so a fresh Gpsnovo is built and read once
            // more; it replaces the static field that Retornofirebase is given.
            if(ddlatitudegeral==0){
                gpsnovo=new Gpsnovo(contextpriva);
                try {
                    ddlatitudegeral=gpsnovo.getLatitude();
                } catch (Exception e) {
                    ddlatitudegeral=0;
                }
            }


            try {
                // Retornofirebase receives the type and id; an exception from it is logged and the
                // notification is still attempted.
                new Retornofirebase(contextpriva, gpsnovo,gpslocaservices, itipolancto,iid);
            } catch (Exception e1) {
                sMensagem=	"Mensagem de Erro "+e1.getMessage();
                sMsgLog = "MyFirebaseMessagingService "+"  Retornofirebase ";
                new Logerro(contextpriva,sMsgLog,sMensagem);
            }
            // Type 4 is handled silently, without a notification.
            if(itipolancto!=4) {
                try {
                    showNotification(this, stitulo, smensagem, itipolancto);
                } catch (Exception e1) {
                    sMensagem=	"Mensagem de Erro "+e1.getMessage();
                    sMsgLog = "MyFirebaseMessagingService "+"  showNotification ";
                    new Logerro(contextpriva,sMsgLog,sMensagem);
                }

            }
        }
    }
    /**
     * Builds and posts the notification; some of its error logs go through the static
     * contextpriva, so onMessageReceived must have run first.
     */
    private static void showNotification(Context cContext, String title, String message,int itipolancto) {

        NotificationCompat.Builder notificationBuilder = null;
        Notification notification = null;
        String sMensagem,sMsgLog,packageName;
        packageName=cContext.getApplicationContext().getPackageName();

        Fugeral fugeral = new Fugeral();

        Uri sound = null;
        try {
            // Points the sound at the app's raw resource through an android.resource URI built
            // from the package name.
            sound = Uri.parse("android.resource://"+packageName+"/"+R.raw.newnotificacao);
        } catch (Exception e1) {
            sMensagem=	"Mensagem de Erro "+e1.getMessage();
            sMsgLog = "MyFirebaseMessagingService "+" sound = Uri.parse ";
            new Logerro(contextpriva,sMsgLog,sMensagem);

        }

        String channelId =null;

        // A single channel id, equal to the package name, is shared by every message type.
        channelId = packageName;

        // Types 3 and 4 and any unknown type open MainPrincipal; types 1, 2 and 5 to 8 open
        // Mainnotificacao.
        Intent intent = new Intent(cContext, MainPrincipal.class);
        switch (itipolancto) {
            case 1:
                intent = new Intent(cContext, Mainnotificacao.class);
                break;
            case 2:
                intent = new Intent(cContext, Mainnotificacao.class);
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                intent = new Intent(cContext, Mainnotificacao.class);
                break;
            case 6:
                intent = new Intent(cContext, Mainnotificacao.class);
                break;
            case 7:
                intent = new Intent(cContext, Mainnotificacao.class);
                break;
            case 8:
                intent = new Intent(cContext, Mainnotificacao.class);
                break;
            default:
                break;
        }

        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.TIRAMISU){
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (Exception e) {
                sMensagem=	"Mensagem de Erro "+e.getMessage();
                sMsgLog = "MyFirebaseMessagingService "+" intent.addFlags > API13 ";
                new Logerro(contextpriva,sMsgLog,sMensagem);
            }
        }
        else{
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (Exception e) {
                sMensagem=	"Mensagem de Erro "+e.getMessage();
                sMsgLog = "MyFirebaseMessagingService "+"  intent.addFlags < API13 ";
                new Logerro(contextpriva,sMsgLog,sMensagem);
            }
        }

        // setFlags replaces the flags added above, so the intent ends with exactly CLEAR_TOP and
        // SINGLE_TOP, which reuses a running instance of the target screen instead of stacking a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = null;

        // Both branches ask for an immutable PendingIntent with request code 0; if creation fails,
        // it stays null and the notification is built without a tap action.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.TIRAMISU){
            try {
                pendingIntent = PendingIntent.getActivity(cContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } catch (Exception e) {
                sMensagem=	"Mensagem de Erro "+e.getMessage();
                sMsgLog = "MyFirebaseMessagingService ";
                new Logerro(cContext,sMsgLog,sMensagem);
            }
        }
        else{
            try {
                pendingIntent = PendingIntent.getActivity(cContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } catch (Exception e) {
                sMensagem=	"Mensagem de Erro "+e.getMessage();
                sMsgLog = "MyFirebaseMessagingService ";
                new Logerro(cContext,sMsgLog,sMensagem);
            }
        }

        if (notifManager == null) {
            notifManager = (NotificationManager) cContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // From API 26 the channel carries sound, vibration and importance; it is created only when
        // missing, so its name is the title of the notification that first created it, and its
        // sound and vibration stay as first set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = notifManager.getNotificationChannel(channelId);
            if (mChannel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                mChannel = new NotificationChannel(channelId, title, importance);
                mChannel.enableVibration(true);
                // The array alternates wait and vibrate durations in milliseconds, starting with a
                // 100 ms wait and then 200 ms of vibration.
                mChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
                mChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notifManager.createNotificationChannel(mChannel);
            }
            notificationBuilder = new NotificationCompat.Builder(cContext, channelId);
            notificationBuilder.setContentTitle(title)                            // required
                    .setSmallIcon(R.drawable.iconotifi)   // required
                    .setContentText(message) // required
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(title)
                    .setVibrate(new long[]{100l, 200l, 300l, 400l, 500l, 400l, 300l, 200l,400});
        } else {
            // Before API 26 there are no channels, so sound and high priority are set on the
            // notification itself.
            notificationBuilder = new NotificationCompat.Builder(cContext, channelId);
            notificationBuilder.setContentTitle(title)  // required
                    .setSmallIcon(R.drawable.iconotifi)   // required
                    .setContentText(message) // required
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setSound(sound)
                    .setTicker(title)
                    .setVibrate(new long[]{100l, 200l, 300l, 400l, 500l, 400l, 300l, 200l,400})
                    .setPriority(Notification.PRIORITY_HIGH);
        }
        try {
            notification = notificationBuilder.build();
            // Id 0 is used for every notification, so each new one replaces the one already shown.
            notifManager.notify(0, notification);

        } catch (Exception e1) {
            sMensagem=	"Mensagem de Erro "+e1.getMessage();
            sMsgLog = "MyFirebaseMessagingService "+" Notification notify ";
            new Logerro(cContext,sMsgLog,sMensagem);
        }
    }

    /**
     * Loads the stored driver record and its OAuth data, then starts the requests that match the
     * type: 1 runs Enviorastreamento then Getcados, 2 runs Enviorastreamento then Getentrega, 4
     * runs only Enviorastreamento, and other types start nothing.
     */
    public void fazretornofirebase(Context cContext, Gpsnovo gpsnovo,int itipolancto) {
        String slink,scondutor_id;

        Fugeral fugeral = new Fugeral();
        double ddlatitude=0;
        try {
            ddlatitude = gpsnovo.getLatitude();
        } catch (Exception e) {
            ddlatitude=0;
        }

        // A 0 latitude or a failed read gets a fresh Gpsnovo, which is passed to the requests
        // without being read again here.
        if (ddlatitude==0){
            gpsnovo=new Gpsnovo(cContext);
        }

        Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
        BDcadcondutor tbcadcondutor = new BDcadcondutor(cContext);
        tabcadcondutor= tbcadcondutor.Consultar(tabcadcondutor);

        slink=tabcadcondutor.getLink();
        scondutor_id=tabcadcondutor.getCondutor_id();
        fugeral.strtoint(tabcadcondutor.getTipocliente());

        taboauth  = new Taboauth();
        Clientoauth clientoauth= new Clientoauth(cContext,tabcadcondutor);
        taboauth = clientoauth.getTaboauth();

        // The driver table is closed once the link, the id and the OAuth data have been read,
        // before any request starts.
        tbcadcondutor.fecharTabcadcondutor();

        switch (itipolancto) {
            case 1:
                //CADDOS
                try {
                    // The requests run with the static contextpriva rather than cContext, get the
                    // same link for both URL arguments, and are wrapped so a failure in one does
                    // not skip the next.
                    new Enviorastreamento(contextpriva, null, gpsnovo, taboauth,0,  slink,slink,scondutor_id);
                }catch (Exception e) { }
                try {
                    new Getcados(contextpriva, null, gpsnovo, taboauth,0,  slink,slink,scondutor_id);
                }catch (Exception e) { }
                break;
            // Getentrega has no try block, so an exception from it propagates to the caller,
            // unlike the other requests.
            case 2:
                try {
                    new Enviorastreamento(contextpriva, null, gpsnovo, taboauth,0,  slink,slink,scondutor_id);
                }catch (Exception e) { }
                //CADENTREGA
                new Getentrega(contextpriva, null, gpsnovo, taboauth, 0,  slink,slink,scondutor_id);
                break;
            case 4:
                //Rastreamento Mesmo
                try {
                    new Enviorastreamento(contextpriva, null, gpsnovo, taboauth,0,  slink,slink,scondutor_id);
                }catch (Exception e) { }
                break;
        }
    }
}
