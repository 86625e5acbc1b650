/*
 * Client for the main account service: fetches and updates a user's level data, reads rankings and
 * resets an account. Each method runs an optional onStart callback, queues an asynchronous
 * Retrofit call and later delivers the raw response text. Fetching level data also inspects each
 * record in the response to decide whether the server already holds learning progress. In a
 * sync-only pass for a user signed in on this device who is not premium locally, that finding
 * makes the caller receive an empty user list plus the original body. Failed calls report empty
 * strings.
 */
package com.belmevex.heyjapan.utils.retrofit;

import com.belmevex.heyjapan.listener.AccountLevelUserListener;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HeyJapanAPI {
    /**
     * Service proxy from APIUtils, which each method rebuilds if it is null.
     */
    private API api;

    public HeyJapanAPI(){
        api = APIUtils.getData();
    }

    /**
     * Delivers four values to onPost: the data to use, whether it was replaced by an empty reset,
     * the server's original body when replaced (otherwise empty), and isSignIn echoed back
     * unchanged.
     */
    public void getLevelUser(boolean isOnlySyncProcess, boolean isUserLoginOnThisDevice, boolean isPremiumOnLocal, int user_id, String access_token, boolean isSignIn, VoidCallback onStart, AccountLevelUserListener onPost){

        if(api == null) {
            api = APIUtils.getData();
        }

        // onStart runs synchronously on the caller's thread before the request is queued.
        if(onStart!=null){
            onStart.execute();
        }
        retrofit2.Call<String> call = api.getLevelUser(user_id, access_token);
        // onPost must be non-null, because onResponse calls it without checking, while onFailure
        // skips a null one.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // A null or empty body skips parsing and is reported as ("", false, "", isSignIn),
                // the same as a failure.
                if(response.body()!=null&&!response.body().isEmpty()){
                    UserLevelObject userLevelObject = null;
                    // Malformed JSON leaves userLevelObject null, so no progress is found and the
                    // raw body is passed through unchanged.
                    try {
                        userLevelObject = new Gson().fromJson(response.body(), UserLevelObject.class);
                    } catch (JsonSyntaxException ignore){}


                    // Becomes true as soon as any record shows progress, and the loop then stops
                    // at that record.
                    boolean hasDataUserProcess = false;

                    // Without a parsed object or with an empty user list, the loop is skipped and
                    // the flag stays false.
                    if(userLevelObject!=null && userLevelObject.getUser()!=null&&!userLevelObject.getUser().isEmpty()) {
                        // Records without a title or with empty content are skipped, and unknown
                        // titles leave the flag unchanged.
                        for (UserLevelObject.User user : userLevelObject.getUser()){
                            if(user.getTitle()!=null&&user.getContent()!=null&&!user.getContent().isEmpty()){
                                switch (user.getTitle()){
                                    // A JSON array of strings with at least one element counts as
                                    // progress: ["a"] does, while [] and unparsable text do not.
                                    case "favorite_grammar":
                                        if(user.getContent()!=null&&!user.getContent().isEmpty()){
                                            // Gson needs the full generic type from TypeToken to
                                            // build the list with elements of the declared class.
                                            Type typeList = new TypeToken<ArrayList<String>>() {}.getType();
                                            ArrayList<String> list = null;
                                            if(user.getContent()!=null&&!user.getContent().isEmpty()) {
                                                try {
                                                    list = new Gson().fromJson(user.getContent(), typeList);
                                                } catch (JsonSyntaxException ignore) {
                                                }
                                            }

                                            if(list!=null&&!list.isEmpty()) {
                                                hasDataUserProcess = true;
                                            }
                                        }
                                        break;
                                    // Any value other than the exact string "0" counts, so "15"
                                    // does and so does "00".
                                    case "experience":
                                        if(user.getContent()!=null&&!user.getContent().equals("0")) {
                                            hasDataUserProcess = true;
                                        }
                                        break;
                                    // Same test as favorite_grammar, but the elements are parsed
                                    // as TheoryFavoriteWord objects. Without the TypeToken they
                                    // would come back as maps.
                                    case "favorite_word":
                                        if(user.getContent()!=null&&!user.getContent().isEmpty()){
                                            Type typeList = new TypeToken<ArrayList<TheoryFavoriteWord>>() {}.getType();
                                            ArrayList<TheoryFavoriteWord> list = null;
                                            if(user.getContent()!=null&&!user.getContent().isEmpty()) {
                                                try {
                                                    list = new Gson().fromJson(user.getContent(), typeList);
                                                } catch (JsonSyntaxException ignore) {
                                                }
                                            }

                                            if(list!=null&&!list.isEmpty()) {
                                                hasDataUserProcess = true;
                                            }
                                        }
                                        break;
                                    // Any value other than exactly "0/0" counts, for example
                                    // "3/5".
                                    case "percent_correct":
                                        if(user.getContent()!=null&&!user.getContent().equals("0/0")) {
                                            hasDataUserProcess = true;
                                        }
                                        break;
                                    // Needs exactly one dash and a second part other than "1":
                                    // "5-2" counts, while "5-1" and "1-2-3" do not. split drops
                                    // trailing empty parts, so "5-" gives one part and does not
                                    // count.
                                    case "login_daily":
                                        if(user.getContent()!=null&&user.getContent().contains("-")) {
                                            String[] arrLoginDaily = user.getContent().split("-");
                                            if(arrLoginDaily.length==2){
                                                if(!arrLoginDaily[1].equals("1")){
                                                    hasDataUserProcess = true;
                                                }
                                            }
                                        }
                                        break;
                                    case "achievement":
                                        if(user.getContent()!=null&&!user.getContent().isEmpty()){
                                            // The stored text writes quotes as "()", so {()x():1}
                                            // becomes {"x":1} before Gson parses it.
                                            String content = user.getContent().replace("()", "\"");
                                            AchievementJSONObject achievementJSONObject = null;
                                            try {
                                                achievementJSONObject = new Gson().fromJson(content, AchievementJSONObject.class);
                                            } catch (JsonSyntaxException ignore){}

                                            // The nested else chain is an OR: the first condition
                                            // that holds sets the flag. A null parse result, or no
                                            // condition holding, leaves it false.
                                            if(achievementJSONObject!=null){
                                                if(achievementJSONObject.getHocPhan()>0){
                                                        hasDataUserProcess = true;
                                                }else {
                                                    if(achievementJSONObject.getDungLienTiep()>0){
                                                        hasDataUserProcess = true;
                                                    }else {
                                                        if(achievementJSONObject.getSaiLienTiep()>0){
                                                            hasDataUserProcess = true;
                                                        }else {
                                                            // getDangNhap must exceed 1, not 0 as the counters
                                                            // above do.
                                                            if(achievementJSONObject.getDangNhap()>1){
                                                                hasDataUserProcess = true;
                                                            }else {
                                                                if(achievementJSONObject.getKhongSai()>0){
                                                                    hasDataUserProcess = true;
                                                                }else {
                                                                    if(achievementJSONObject.getVuotCap()>0){
                                                                        hasDataUserProcess = true;
                                                                    }else {
                                                                        if(achievementJSONObject.getListDanhHieu()!=null&&!achievementJSONObject.getListDanhHieu().isEmpty()){
                                                                            hasDataUserProcess = true;
                                                                        }else {
                                                                            // Boolean flags such as isCuDem count when true, and
                                                                            // the time counters below count when above 0.
                                                                            if(achievementJSONObject.isCuDem()){
                                                                                hasDataUserProcess = true;
                                                                            }else {
                                                                                if(achievementJSONObject.getTimeOnline()>0){
                                                                                    hasDataUserProcess = true;
                                                                                }else {
                                                                                    if(achievementJSONObject.getTimeOnlineADay()>0){
                                                                                        hasDataUserProcess = true;
                                                                                    }else {
                                                                                        if(achievementJSONObject.isRating()){
                                                                                            hasDataUserProcess = true;
                                                                                        }else {
                                                                                            if(achievementJSONObject.isKOL()){
                                                                                                hasDataUserProcess = true;
                                                                                            }else {
                                                                                                if(achievementJSONObject.isNotifyReminder()){
                                                                                                    hasDataUserProcess = true;
                                                                                                }else {
                                                                                                    // The remaining list checks count only non-null,
                                                                                                    // non-empty lists.
                                                                                                    if(achievementJSONObject.getlistTimeOnEveryDay()!=null&&!achievementJSONObject.getlistTimeOnEveryDay().isEmpty()){
                                                                                                        hasDataUserProcess = true;
                                                                                                    }else{
                                                                                                        if(achievementJSONObject.getListExamN3()!=null&&!achievementJSONObject.getListExamN3().isEmpty()){
                                                                                                            hasDataUserProcess = true;
                                                                                                        }else {
                                                                                                            if(achievementJSONObject.getListExamN4()!=null&&!achievementJSONObject.getListExamN4().isEmpty()){
                                                                                                                hasDataUserProcess = true;
                                                                                                            }else{
                                                                                                                if(achievementJSONObject.getListExamN5()!=null&&!achievementJSONObject.getListExamN5().isEmpty()){
                                                                                                                    hasDataUserProcess = true;
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                }

                                // This break sits outside the switch, so it leaves the for loop
                                // once progress is found.
                                if(hasDataUserProcess){
                                    break;
                                }
                            }
                        }
                    }


                    // The reset happens only when all four conditions hold. For example, a
                    // sync-only pass for a user signed in here, not premium locally, with
                    // experience "15" on the server, gives the caller an empty user list.
                    if (isOnlySyncProcess && isUserLoginOnThisDevice && !isPremiumOnLocal && hasDataUserProcess) {
                        // Serialising a fresh object with an empty list yields the JSON passed as
                        // the data. The untouched server body goes in the third argument, and true
                        // marks the replacement.
                        UserLevelObject userLevelObjectReset = new UserLevelObject();
                        userLevelObjectReset.setUser(new ArrayList<>());
                        onPost.execute(new Gson().toJson(userLevelObjectReset), true, response.body(), isSignIn);
                    } else {
                        // Otherwise the server text is passed through, even when it could not be
                        // parsed.
                        onPost.execute(response.body(), false, "", isSignIn);
                    }


                }else {
                    onPost.execute("", false, "", isSignIn);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if(onPost!=null){
                    // Transport errors, cancellation and conversion errors land here and report
                    // the same empty result as an empty body.
                    onPost.execute("", false, "", isSignIn);
                }
            }
        });
    }

    /**
     * Sends type as the form field title and content as it is, and the access token travels as a
     * query parameter even on this POST. onPost receives the body, or an empty string on a null
     * body or failure.
     */
    public void updateLevelUser(int user_id, String type, String content, String access_token, VoidCallback onStart, StringCallback onPost){
        if(api == null) {
            api = APIUtils.getData();
        }


        if(onStart!=null){
            onStart.execute();
        }
        retrofit2.Call<String> call = api.updateLevelUser(user_id, type, content, access_token);
        call.enqueue(initCallback(onPost));

    }

    /**
     * limit and skip are passed straight through as query parameters, with no range check here.
     */
    public void getRankUser(String type, int limit, int skip, String access_token, VoidCallback onStart, StringCallback onPost){

        if(api == null) {
            api = APIUtils.getData();
        }

        if(onStart!=null){
            onStart.execute();
        }
        retrofit2.Call<String> call = api.getRankUser(type, limit, skip, access_token);
        call.enqueue(initCallback(onPost));

    }

    /**
     * POSTs with no body fields, only the access token in the query string.
     */
    public void resetAccount(String access_token, VoidCallback onStart, StringCallback onPost){

        if(api == null) {
            api = APIUtils.getData();
        }

        if(onStart!=null){
            onStart.execute();
        }
        retrofit2.Call<String> call = api.resetAccount(access_token);
        call.enqueue(initCallback(onPost));

    }


    /**
     * Shared handler for the plain calls: non-null bodies pass through, null bodies and failures
     * become "", and a null onPost silences both. Retrofit leaves the body null for non-2xx
     * statuses, so error responses also arrive as "".
     */
    private Callback<String> initCallback(StringCallback onPost){
        return new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if(onPost!=null){
                    if(response.body()!=null){
                        onPost.execute(response.body());
                    }else {
                        onPost.execute("");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute("");
                }
            }
        };
    }

    /**
     * Endpoint paths are relative to the base URL from APIUtils, and all responses are read as
     * String.
     */
    interface API {
        @FormUrlEncoded
        @POST("Users/userLevelUpdate")
        Call<String> updateLevelUser(
                @Field("id_user") int id_user,
                @Field("title") String title,
                @Field("content") String content,
                @Query("access_token") String access_token
        );

        /**
         * A GET with the id and token as query parameters, returning the JSON that getLevelUser
         * parses into UserLevelObject.
         */
        @GET("Users/userLevelGet")
        Call<String> getLevelUser(
                @Query("id_user") int id_user,
                @Query("access_token") String access_token
        );

        @GET("ranks/ranks")
        Call<String> getRankUser(
                @Query("type") String type,
                @Query("limit") int limit,
                @Query("skip") int skip,
                @Query("access_token") String access_token
        );

        @POST("Users/resetAccount")
        Call<String> resetAccount(
                @Query("access_token") String access_token
        );
    }
}
