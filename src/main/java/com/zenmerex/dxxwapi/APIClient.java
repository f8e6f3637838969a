/*
 * Static client for the news service. Each public method names a command and its parameter pairs;
 * post() merges these with the shared client state through fields(), sends a form-encoded POST
 * through the Retrofit interface, and maps the returned JSON tree onto the response class with
 * Gson. Configuration is read once, when the class initialises, from the running TApplication, so
 * the class must not be touched before Application.onCreate sets the instance. Calls block until
 * the answer arrives, so they belong in background work such as ProgressDialogTask.call.
 */
package com.zenmerex.dxxwapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zenmerex.af.sdk.api.APIClientBase;
import com.zenmerex.af.sdk.app.TApplication;
import com.zenmerex.af.sdk.domain.ResponseBase;
import com.zenmerex.dxxwapi.domain.head.R_head_get;
import com.zenmerex.dxxwapi.domain.head.R_head_search;
import com.zenmerex.dxxwapi.domain.news.R_comm_load;
import com.zenmerex.dxxwapi.domain.news.R_news_ad;
import com.zenmerex.dxxwapi.domain.news.R_news_chnl;
import com.zenmerex.dxxwapi.domain.news.R_news_citylist;
import com.zenmerex.dxxwapi.domain.news.R_news_fav;
import com.zenmerex.dxxwapi.domain.news.R_news_focus;
import com.zenmerex.dxxwapi.domain.news.R_news_getactivity;
import com.zenmerex.dxxwapi.domain.news.R_news_getarticle;
import com.zenmerex.dxxwapi.domain.news.R_news_hot;
import com.zenmerex.dxxwapi.domain.news.R_news_list;
import com.zenmerex.dxxwapi.domain.news.R_news_ph;
import com.zenmerex.dxxwapi.domain.news.R_news_search;
import com.zenmerex.dxxwapi.domain.news.R_news_share;
import com.zenmerex.dxxwapi.domain.news.R_news_sp;
import com.zenmerex.dxxwapi.domain.news.R_news_substa;
import com.zenmerex.dxxwapi.domain.news.R_news_unsubchnl;
import com.zenmerex.dxxwapi.domain.sys.R_sys_checkupdate;
import com.zenmerex.dxxwapi.domain.user.R_user_center;
import com.zenmerex.dxxwapi.domain.user.R_user_delfav;
import com.zenmerex.dxxwapi.domain.user.R_user_entlist;
import com.zenmerex.dxxwapi.domain.user.R_user_openid_login;
import com.zenmerex.dxxwapi.domain.user.R_user_recomlist;
import com.zenmerex.dxxwapi.domain.user.R_user_seticon;
import com.zenmerex.dxxwapi.domain.user.R_user_setopenuid;
import com.zenmerex.dxxwapi.domain.user.R_user_tiplist;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

/**
 * The news API. Each call POSTs its parameters and the client state (dc, ec, cc, ms, pushid) as
 * form fields to {base}/{command}, e.g. news_list to {base}/news.list, and parses the JSON answer.
 * A failed request throws retrofit.RetrofitError.
 */
public class APIClient extends APIClientBase {
    /**
     * Evaluated in the static initialiser; if getApplication() is still null, class loading fails
     * and every later use throws.
     */
    private static final String BASE = TApplication.getApplication().getString(R.string.api_base_url);

    /** The error page for an unknown model; one %d, the model. */
    public static final String MODEL_ERROR_URL_FMT = BASE + "/page/modelerror?model=%d";

    /** A scaled copy of an image; width, height, quality and the image URL, in that order. */
    public static final String CROP_IMG_URL_FMT = BASE + "/crop?w=%d&h=%d&p=%d&url=%s";

    /**
     * Retrofit builds the Api implementation once, with BASE as the endpoint for both methods.
     */
    private static final Api API = new RestAdapter.Builder().setEndpoint(BASE).build().create(Api.class);
    /**
     * One shared Gson serves all calls; Gson is thread-safe once built.
     */
    private static final Gson GSON = new Gson();

    private static String cc;
    private static String pushid;

    /**
     * post serves every form command through the {cmd} path; seticon is separate because a file
     * upload needs a multipart body.
     */
    interface Api {
        /**
         * Returning JsonElement leaves Retrofit only to parse the JSON tree; GSON maps that tree
         * to the concrete response class afterwards.
         */
        @FormUrlEncoded
        @POST("/{cmd}")
        JsonElement post(@Path("cmd") String cmd, @FieldMap Map<String, String> fields);

        /**
         * The client state goes as extra parts next to the icon part.
         */
        @Multipart
        @POST("/user.seticon")
        JsonElement seticon(@Part("icon") TypedFile icon, @PartMap Map<String, String> fields);
    }

    public static String getCc() {
        return cc;
    }

    /**
     * Read by fields() on every later request; a null value is sent as an empty string.
     */
    public static void setCc(String cc) {
        APIClient.cc = cc;
    }

    public static String getPushID() {
        return pushid;
    }

    /**
     * Sent as the pushid field of every request from now on; user_regpushid sends its own id
     * separately.
     */
    public static void setPushID(String id) {
        pushid = id;
    }

    /**
     * Pairs of name and value, plus the client state; a null value is sent as "".
     */
    private static Map<String, String> fields(Object... nv) {
        Map<String, String> f = new HashMap<String, String>();
        // Read on each call, so changes to dc, ec, cc, ms or pushid take effect on the next
        // request. Names are cast to String, so a non-String name throws ClassCastException.
        Object[] state = {"dc", getDc(), "ec", getEc(), "cc", cc, "ms", getMS(), "pushid", pushid};
        // state is written first and nv second, so a caller name equal to a state name replaces
        // the state value.
        for (Object[] a : new Object[][] {state, nv}) {
            // Steps by two; an odd-length nv throws ArrayIndexOutOfBoundsException on its last
            // name.
            for (int i = 0; i < a.length; i += 2) {
                // toString turns booleans into "true" or "false" and numbers into decimal digits,
                // e.g. flag 1 becomes "1" and ms 0 becomes "0".
                f.put((String) a[i], a[i + 1] == null ? "" : a[i + 1].toString());
            }
        }
        return f;
    }

    private static <T> T post(Class<T> type, String cmd, Object... nv) {
        // Gson fills fields by name and skips JSON members with no matching field; a JSON null
        // answer yields null.
        return GSON.fromJson(API.post(cmd, fields(nv)), type);
    }

    public static R_head_get head_get(Long id) {
        // A null id is sent as an empty string by fields().
        return post(R_head_get.class, "head.get", "id", id);
    }

    public static R_head_search head_search(String word, String id, String cmd) {
        // id and cmd are the paging pair: id is the cursor row's IRes_Item id and cmd the
        // direction, such as "farther".
        return post(R_head_search.class, "head.search", "word", word, "id", id, "cmd", cmd);
    }

    /**
     * Runs the command named by method with the fields of the JSON object text params.
     */
    public static R_comm_load load(String method, String params) {
        // method goes straight into the path, so it must be a command name such as news.list;
        // params is sent as one field, not split.
        return post(R_comm_load.class, method, "params", params);
    }

    public static R_news_ad news_ad() {
        // Only the client state fields are sent.
        return post(R_news_ad.class, "news.ad");
    }

    public static R_news_chnl news_chnl() {
        return post(R_news_chnl.class, "news.chnl");
    }

    public static R_news_citylist news_citylist() {
        return post(R_news_citylist.class, "news.citylist");
    }

    /**
     * flag 1 adds the item to the favourites, 0 removes it.
     */
    public static R_news_fav news_fav(String id, int flag) {
        return post(R_news_fav.class, "news.fav", "id", id, "flag", flag);
    }

    public static R_news_focus news_focus(String cateid) {
        return post(R_news_focus.class, "news.focus", "cateid", cateid);
    }

    public static R_news_getactivity news_getactivity(String id) {
        return post(R_news_getactivity.class, "news.getactivity", "id", id);
    }

    public static R_news_getarticle news_getarticle(String id) {
        return post(R_news_getarticle.class, "news.getarticle", "id", id);
    }

    public static R_news_hot news_hot() {
        return post(R_news_hot.class, "news.hot");
    }

    public static R_news_list news_list(String cateid, String id, String cmd, boolean isloc) {
        // isloc is sent as "true" or "false"; cateid selects the channel.
        return post(R_news_list.class, "news.list", "cateid", cateid, "id", id, "cmd", cmd, "isloc", isloc);
    }

    public static R_news_ph news_ph(String id) {
        return post(R_news_ph.class, "news.ph", "id", id);
    }

    public static R_news_search news_search(int type, String word, String id, String cmd) {
        // type goes as its decimal string; word is the search text and id and cmd page as in
        // head_search.
        return post(R_news_search.class, "news.search", "type", type, "word", word, "id", id, "cmd", cmd);
    }

    public static R_news_share news_share(String infoid) {
        return post(R_news_share.class, "news.share", "infoid", infoid);
    }

    public static R_news_sp news_sp(String id) {
        return post(R_news_sp.class, "news.sp", "id", id);
    }

    public static R_news_substa news_substa(String id) {
        return post(R_news_substa.class, "news.substa", "id", id);
    }

    /**
     * chnllist holds the channel ids joined by commas, e.g. "3,5".
     */
    public static R_news_unsubchnl news_unsubchnl(String chnllist) {
        return post(R_news_unsubchnl.class, "news.unsubchnl", "chnllist", chnllist);
    }

    public static R_sys_checkupdate sys_checkupdate() {
        return post(R_sys_checkupdate.class, "sys.checkupdate");
    }

    public static R_user_center user_center() {
        return post(R_user_center.class, "user.center");
    }

    public static R_user_delfav user_delfav(String id) {
        return post(R_user_delfav.class, "user.delfav", "id", id);
    }

    public static R_user_entlist user_entlist() {
        return post(R_user_entlist.class, "user.entlist");
    }

    public static R_user_openid_login user_openid_login(int platform, String uid, String screen_name,
            String profile_image_url) {
        // platform goes as its decimal string; the three profile fields go as given, with null
        // sent as "".
        return post(R_user_openid_login.class, "user.openid_login", "platform", platform, "uid", uid,
                "screen_name", screen_name, "profile_image_url", profile_image_url);
    }

    public static R_user_recomlist user_recomlist(String id, String cmd) {
        // Pages with the same id and cmd pair as the list calls.
        return post(R_user_recomlist.class, "user.recomlist", "id", id, "cmd", cmd);
    }

    public static ResponseBase user_regpushid(String id) {
        // Parsed as plain ResponseBase, so only the common fields such as code and msg are kept.
        return post(ResponseBase.class, "user.regpushid", "id", id);
    }

    /**
     * Uploads the JPEG named by the file:// URI iconFilename as the part "icon".
     */
    public static R_user_seticon user_seticon(String iconFilename) {
        // File(URI) accepts only an absolute file: URI; a bare path throws
        // IllegalArgumentException here.
        TypedFile icon = new TypedFile("image/jpeg", new File(URI.create(iconFilename)));
        // fields() with no pairs sends only the client state beside the file, and the content type
        // is always image/jpeg whatever the file holds.
        return GSON.fromJson(API.seticon(icon, fields()), R_user_seticon.class);
    }

    public static R_user_setopenuid user_setopenuid(int platform, String uid, String screen_name,
            String profile_image_url) {
        // Same parameters as user_openid_login, sent to user.setopenuid instead.
        return post(R_user_setopenuid.class, "user.setopenuid", "platform", platform, "uid", uid,
                "screen_name", screen_name, "profile_image_url", profile_image_url);
    }

    public static R_user_tiplist user_tiplist(String id, String cmd) {
        // Pages with the same id and cmd pair as the list calls.
        return post(R_user_tiplist.class, "user.tiplist", "id", id, "cmd", cmd);
    }
}
