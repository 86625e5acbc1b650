/*
 * Wraps a Retrofit service for the social endpoints so callers can start requests and get results
 * through the app's own callback interfaces instead of Retrofit types. The nested interface
 * declares each HTTP call. Every public method first makes sure the service proxy exists, some
 * then run an onStart hook on the calling thread, and then the call is enqueued asynchronously.
 * Object-returning calls hand the parsed body to an ObjectCallback, or null when there is no
 * usable body or the request fails. String-returning calls share one adapter from initCallback
 * that substitutes an empty string in those cases. The only shared state is the proxy and its base
 * URL, so the methods may be called in any order on one instance.
 */
package com.belmevex.heyjapan.utils.retrofit;

import androidx.annotation.NonNull;

import com.belmevex.heyjapan.listener.ObjectCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.social.JsonCategoriesSocial;
import com.belmevex.heyjapan.model.social.cmt.JsonObjectCmtPostSocial;
import com.belmevex.heyjapan.model.social.cmt.JsonResultAddChildCommentSocial;
import com.belmevex.heyjapan.model.social.cmt.JsonResultAddCommentSocial;
import com.belmevex.heyjapan.model.social.nofify.JsonNotifySocial;
import com.belmevex.heyjapan.model.social.post.JsonObjectPostNew;
import com.belmevex.heyjapan.model.social.post.JsonObjectPostSocial;
import com.belmevex.heyjapan.model.social.post.ResultAddNewPostSocial;
import com.belmevex.heyjapan.model.social.post.ResultGetDetailPostSocial;
import com.belmevex.heyjapan.model.social.rank.JsonObjectRankSocial;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each instance asks RetrofitClient for a client in its constructor and keeps its own proxy built
 * from it.
 */
public class SocialAPI {
    interface API {

        /**
         * Takes (accessToken, lang), while the public getCategories takes (lang, accessToken).
         * Both are Strings, so swapping them by mistake still compiles.
         */
        @GET("societies/categories")
        Call<JsonCategoriesSocial> getCategories(@Query("access_token") String accessToken, @Query("lang") String lang);

        /**
         * The feed endpoints that follow share one shape: token, language, a page passed as text
         * and an int limit, returning JsonObjectPostNew. Because limit is a primitive it is always
         * sent, whereas Retrofit leaves a null page or lang out of the query.
         */
        @GET("societies/getPostByFavorite")
        Call<JsonObjectPostNew> getPostsMostVote(@Query("access_token") String accessToken, @Query("lang") String lang,
                                                  @Query("page") String page, @Query("limit") int limit);

        @GET("societies/getPostByAdminChoice")
        Call<JsonObjectPostNew> getPostEditorChoice(@Query("access_token") String accessToken, @Query("lang") String lang,
                                                         @Query("page") String page, @Query("limit") int limit);

        @GET("societies/getPostByFollow")
        Call<JsonObjectPostNew> getPostMostFollow(@Query("access_token") String accessToken, @Query("lang") String lang,
                                                       @Query("page") String page, @Query("limit") int limit);

        /**
         * Here userId sits between lang and page, while the public getPostUser takes userId first,
         * so the wrapper reorders its arguments.
         */
        @GET("societies/getPostByUserId")
        Call<JsonObjectPostNew> getPostUser(@Query("access_token") String accessToken, @Query("lang") String lang,
                                                 @Query("userId") int userId, @Query("page") String page, @Query("limit") int limit);

        @GET("societies/getPostByInteractive")
        Call<JsonObjectPostNew> getPostInteractive(@Query("access_token") String accessToken, @Query("lang") String lang,
                                                        @Query("page") String page, @Query("limit") int limit);

        /**
         * Declared as returning JsonObjectPostNew, but the getPostNew wrapper unwraps the data and
         * gives callers a JsonObjectPostSocial.
         */
        @GET("societies/getPostByNew")
        Call<JsonObjectPostNew> getPostNew(@Query("access_token") String accessToken, @Query("lang") String lang,
                                                @Query("page") String page, @Query("limit") int limit);

        /**
         * Has no limit parameter. Several categories travel in the single ca value, as whatever
         * string the caller builds.
         */
        @GET("societies/getPostByMutiplCategoryId")
        Call<JsonObjectPostNew> getPostsFromCategories(@Query("access_token") String accessToken, @Query("lang") String lang,
                                                            @Query("page") String page, @Query("ca") String categoryIds);

        /**
         * Comments for one post are paged like the feeds, with the post id as the first query
         * parameter.
         */
        @GET("societies/getCommentsByPostId")
        Call<JsonObjectCmtPostSocial> getCmtPost(@Query("post_id") int postId, @Query("access_token") String accessToken,
                                                 @Query("lang") String lang, @Query("page") String page, @Query("limit") int limit);

        /**
         * The vote and follow toggles return the raw reply as a String, which the wrappers route
         * through initCallback. Here lang goes in the form body rather than the query.
         */
        @FormUrlEncoded
        @POST("societies/votePostById")
        Call<String> postVoteUnVote(@Field("post_id") int post_id, @Field("lang") String lang, @Query("access_token") String accessToken);

        @FormUrlEncoded
        @POST("societies/followPostById")
        Call<String> postFollowUnFollow(@Field("post_id") int post_id, @Query("access_token") String accessToken);

        @FormUrlEncoded
        @POST("societies/voteCommentById")
        Call<String> sendVoteUnVoteCmt(@Field("comment_id") int comment_id, @Field("lang") String lang, @Query("access_token") String accessToken);

        /**
         * The ids string is sent as one form field named ca, the same name getPostsFromCategories
         * uses as a query parameter.
         */
        @FormUrlEncoded
        @POST("societies/follows")
        Call<String> sendFollowUnFollowCategories(@Field("ca") String ids, @Query("access_token") String accessToken);

        /**
         * Top-level comment. It shares its path with sendCmtChildPost, and the only difference in
         * the request is the extra comment_id field there.
         */
        @FormUrlEncoded
        @POST("societies/comments")
        Call<JsonResultAddCommentSocial> sendCmtPost(@Field("post_id") int id, @Field("body") String body,
                                                     @Field("lang") String lang, @Query("access_token") String accessToken);

        /**
         * Reply to an existing comment. It adds comment_id after lang and is parsed into a
         * different result type than sendCmtPost.
         */
        @FormUrlEncoded
        @POST("societies/comments")
        Call<JsonResultAddChildCommentSocial> sendCmtChildPost(@Field("post_id") int id, @Field("body") String body,
                                                                @Field("lang") String lang, @Field("comment_id") int commentId,
                                                                @Query("access_token") String accessToken);

        /**
         * Takes lang before the token, the reverse of getCategories.
         */
        @GET("societies/ranks")
        Call<JsonObjectRankSocial> getRankSocial(@Query("lang") String lang, @Query("access_token") String accessToken);

        /**
         * Creates a post in one category. The title and body are sent as form fields.
         */
        @FormUrlEncoded
        @POST("societies/posts")
        Call<ResultAddNewPostSocial> addNewPost(@Field("category_id") int category_id, @Field("title") String title,
                                                @Field("body") String body, @Field("lang") String lang,
                                                @Query("access_token") String accessToken);

        /**
         * Notifications are paged but, unlike the feeds, take no limit.
         */
        @GET("societies/getNotification")
        Call<JsonNotifySocial> getNotifySocial(@Query("lang") String lang,
                                                      @Query("page") String page, @Query("access_token") String accessToken);

        /**
         * Marks one notification, chosen by its int id, as read.
         */
        @FormUrlEncoded
        @POST("societies/readNotification")
        Call<String> tickNotifyAsRead(@Field("id") int id, @Query("access_token") String accessToken);

        /**
         * Report endpoints send a free-text reason together with the id of the reported item.
         */
        @FormUrlEncoded
        @POST("societies/reportPostById")
        Call<String> reportPostById(@Field("post_id") int id_post, @Field("reason") String reason,
                                    @Field("lang") String lang, @Query("access_token") String accessToken);

        /**
         * Same form as reportPostById, keyed by comment_id instead of post_id.
         */
        @FormUrlEncoded
        @POST("societies/reportCommentById")
        Call<String> reportCommentById(@Field("comment_id") int id_comment, @Field("reason") String reason,
                                       @Field("lang") String lang, @Query("access_token") String accessToken);

        /**
         * Fetches a single post by id. All three values go in the query string.
         */
        @GET("societies/getPostDetailById")
        Call<ResultGetDetailPostSocial> getDetailPost(@Query("post_id") int id, @Query("lang") String lang,
                                                      @Query("access_token") String accessToken);

        /**
         * A DELETE here carries no body, so the id and language go into the query string alongside
         * the token.
         */
        @DELETE("societies/deletePostById")
        Call<String> deletePostById(@Query("post_id") int id, @Query("lang") String lang,
                                    @Query("access_token") String accessToken);

        /**
         * Both ints are sent as form fields. The wrapper passes type through unchanged.
         */
        @FormUrlEncoded
        @POST("societies/ban")
        Call<String> banUser(@Field("ban_user_id") int banUserId, @Field("type") int type,
                             @Query("access_token") String accessToken);
    }

    /**
     * Built in the constructor. Every public method rebuilds it from baseURL if it is null, so no
     * request runs against a missing proxy.
     */
    private API api;
    /**
     * Set once, so any re-creation of the proxy in a method always targets the same base URL.
     */
    private final String baseURL;

    public SocialAPI() {
        // Retrofit resolves the relative endpoint paths against this value, so it must keep its
        // trailing slash; Retrofit rejects a base URL without one.
        baseURL = "https://social.example/resapi/";
        // Building the proxy here means the first request does not have to create it.
        api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);
    }

    /**
     * Runs onStart, then delivers the category list or null. A network failure, a non-2xx status
     * and an empty body all reach onPost the same way, as null.
     */
    public void getCategories(String lang, String accessToken,
                              VoidCallback onStart,  final ObjectCallback<JsonCategoriesSocial> onPost) {

        // Same guard at the head of every public method, so api is non-null before it is used.
        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        // onStart runs synchronously before enqueue, so it always finishes before onPost can be
        // called.
        if(onStart != null) onStart.execute();

        // enqueue returns at once. The result arrives later through exactly one of the two
        // overrides below for each request.
        api.getCategories(accessToken, lang).enqueue(new Callback<JsonCategoriesSocial>() {
            @Override
            public void onResponse(@NonNull Call<JsonCategoriesSocial> call, @NonNull Response<JsonCategoriesSocial> response) {
                if(onPost != null) {
                    // Retrofit leaves body() null for an unsuccessful HTTP status as well as for
                    // an empty body, so a null here can still come from a reply the server sent.
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonCategoriesSocial> call, @NonNull Throwable t) {
                // Reached on I/O errors and on conversion failures. The Throwable is dropped, so
                // callers see only null.
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * Most-voted feed. Follows the getCategories pattern: run onStart, enqueue, then pass the
     * whole body or null.
     */
    public void getPostsMostVote(String access_token, String lang, String page, int limit,
                                 VoidCallback onStart,  final ObjectCallback<JsonObjectPostNew> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        if(onStart != null) onStart.execute();

        // Argument order matches the interface, so it is passed straight through.
        api.getPostsMostVote(access_token, lang, page, limit).enqueue(new Callback<JsonObjectPostNew>() {
            @Override
            public void onResponse(@NonNull Call<JsonObjectPostNew> call, @NonNull Response<JsonObjectPostNew> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObjectPostNew> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * Editor-choice feed. Page and limit are forwarded unchanged, and onPost gets the whole
     * JsonObjectPostNew or null.
     */
    public void getPostEditorChoice(String access_token, String lang, String page, int limit,
                                    VoidCallback onStart,  final ObjectCallback<JsonObjectPostNew> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        if(onStart != null) onStart.execute();

        api.getPostEditorChoice(access_token, lang, page, limit).enqueue(new Callback<JsonObjectPostNew>() {
            @Override
            public void onResponse(@NonNull Call<JsonObjectPostNew> call, @NonNull Response<JsonObjectPostNew> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObjectPostNew> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * Most-followed feed, with the same arguments and result handling as getPostsMostVote.
     */
    public void getPostMostFollow(String access_token, String lang, String page, int limit,
                                  VoidCallback onStart,  final ObjectCallback<JsonObjectPostNew> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        if(onStart != null) onStart.execute();

        api.getPostMostFollow(access_token, lang, page, limit).enqueue(new Callback<JsonObjectPostNew>() {
            @Override
            public void onResponse(@NonNull Call<JsonObjectPostNew> call, @NonNull Response<JsonObjectPostNew> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObjectPostNew> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * Posts by one user. userId comes first here but third in the interface, so a change to either
     * signature must keep the reordering in the call below in step.
     */
    public void getPostUser(int userId, String access_token, String lang, String page, int limit,
                            VoidCallback onStart,  final ObjectCallback<JsonObjectPostNew> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        if(onStart != null) onStart.execute();

        // Reordered into the interface's order: token, lang, userId, page, limit.
        api.getPostUser(access_token, lang, userId, page, limit).enqueue(new Callback<JsonObjectPostNew>() {
            @Override
            public void onResponse(@NonNull Call<JsonObjectPostNew> call, @NonNull Response<JsonObjectPostNew> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObjectPostNew> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * Interactive feed, with the same shape and null handling as the other feed wrappers.
     */
    public void getPostInteractive(String access_token, String lang, String page, int limit,
                                   VoidCallback onStart,  final ObjectCallback<JsonObjectPostNew> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        if(onStart != null) onStart.execute();

        api.getPostInteractive(access_token, lang, page, limit).enqueue(new Callback<JsonObjectPostNew>() {
            @Override
            public void onResponse(@NonNull Call<JsonObjectPostNew> call, @NonNull Response<JsonObjectPostNew> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObjectPostNew> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * Unlike the other feed wrappers, onPost receives the inner data of the reply as a
     * JsonObjectPostSocial, not the whole JsonObjectPostNew.
     */
    public void getPostNew(String access_token, String lang, String page, int limit,
                            VoidCallback onStart,  final ObjectCallback<JsonObjectPostSocial> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(API.class);

        if(onStart != null) onStart.execute();

        api.getPostNew(access_token, lang, page, limit).enqueue(new Callback<JsonObjectPostNew>() {
            @Override
            public void onResponse(@NonNull Call<JsonObjectPostNew> call, @NonNull Response<JsonObjectPostNew> response) {
                if(onPost != null) {
                    // Both the body and its data must be non-null. For example, a 200 reply whose
                    // data field is absent reaches onPost as null, exactly like a failure.
                    if(response.body() != null && response.body().getData() != null) onPost.execute(response.body().getData());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObjectPostNew> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * categoriesId is forwarded as the ca query value. No limit is sent, so page is the only
     * paging value in this request.
     */
    public void getPostsFromCategories(String access_token, String lang, String page, String categoriesId,
                                       VoidCallback onStart,  final ObjectCallback<JsonObjectPostNew> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        if(onStart != null) onStart.execute();

        api.getPostsFromCategories(access_token, lang, page, categoriesId).enqueue(new Callback<JsonObjectPostNew>() {
            @Override
            public void onResponse(@NonNull Call<JsonObjectPostNew> call, @NonNull Response<JsonObjectPostNew> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObjectPostNew> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * The post id is the first argument both here and in the interface, so no reordering is
     * needed.
     */
    public void getCmtPost(int postId, String access_token, String lang, String page, int limit,
                           VoidCallback onStart, final ObjectCallback<JsonObjectCmtPostSocial> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        if(onStart != null) onStart.execute();

        api.getCmtPost(postId, access_token, lang, page, limit).enqueue(new Callback<JsonObjectCmtPostSocial>() {
            @Override
            public void onResponse(@NonNull Call<JsonObjectCmtPostSocial> call, @NonNull Response<JsonObjectCmtPostSocial> response) {
                // onPost gets the whole JsonObjectCmtPostSocial, or null on any failure or missing
                // body.
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObjectCmtPostSocial> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * The toggle wrappers have no onStart hook. onPost receives the raw reply text, or an empty
     * string when there is none.
     */
    public void postVoteUnVote(int id_post, String lang, String accessToken,  StringCallback onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        // initCallback builds a new adapter for each call, so concurrent requests share no
        // callback state.
        api.postVoteUnVote(id_post, lang, accessToken).enqueue(initCallback(onPost));
    }

    /**
     * Follow toggle for one post. It sends no language, unlike the vote toggles.
     */
    public void postFollowUnFollow(int id_post, String accessToken,  StringCallback onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        api.postFollowUnFollow(id_post, accessToken).enqueue(initCallback(onPost));
    }

    /**
     * Vote toggle for a comment rather than a post. The id is a comment id.
     */
    public void sendVoteUnVoteCmt(int id, String lang, String accessToken,  StringCallback onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        api.sendVoteUnVoteCmt(id, lang, accessToken).enqueue(initCallback(onPost));
    }

    /**
     * There is no onStart here, so any pending-state UI must be shown by the caller before
     * calling.
     */
    public void sendCmtPost(int id, String body, String lang,
                            String accessToken, final ObjectCallback<JsonResultAddCommentSocial> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        api.sendCmtPost(id, body, lang, accessToken).enqueue(new Callback<JsonResultAddCommentSocial>() {
            @Override
            public void onResponse(@NonNull Call<JsonResultAddCommentSocial> call, @NonNull Response<JsonResultAddCommentSocial> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonResultAddCommentSocial> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * Takes commentId second, but the interface wants it after lang. The call below reorders them,
     * and because both ids are ints, swapping them would compile silently.
     */
    public void sendCmtChildPost(int id, int commentId, String body, String lang,
                            String accessToken, final ObjectCallback<JsonResultAddChildCommentSocial> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        // Interface order: post id, body, lang, commentId, token.
        api.sendCmtChildPost(id, body, lang, commentId, accessToken).enqueue(new Callback<JsonResultAddChildCommentSocial>() {
            @Override
            public void onResponse(@NonNull Call<JsonResultAddChildCommentSocial> call, @NonNull Response<JsonResultAddChildCommentSocial> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonResultAddChildCommentSocial> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * ids is sent unchanged, so it must already be in the form the ca field expects.
     */
    public void sendFollowUnFollowCategories(String ids,
                                             String accessToken,  StringCallback onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        api.sendFollowUnFollowCategories(ids, accessToken).enqueue(initCallback(onPost));
    }

    /**
     * Runs onStart before the null check on api, the reverse of the other methods. The hook still
     * runs before the request is enqueued.
     */
    public void getRankSocial(String lang, String accessToken,
                              VoidCallback onStart,  final ObjectCallback<JsonObjectRankSocial> onPost) {

        if(onStart != null) onStart.execute();

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        // Interface order is lang then token, which matches this wrapper's own order.
        api.getRankSocial(lang, accessToken).enqueue(new Callback<JsonObjectRankSocial>() {
            @Override
            public void onResponse(@NonNull Call<JsonObjectRankSocial> call, @NonNull Response<JsonObjectRankSocial> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObjectRankSocial> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * No onStart. A null result covers failure, error status and empty body alike, so callers
     * cannot tell them apart.
     */
    public void addNewPost(int categoryId, String title, String body, String lang, String access_token,
                           final ObjectCallback<ResultAddNewPostSocial> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        api.addNewPost(categoryId, title, body, lang, access_token).enqueue(new Callback<ResultAddNewPostSocial>() {
            @Override
            public void onResponse(@NonNull Call<ResultAddNewPostSocial> call, @NonNull Response<ResultAddNewPostSocial> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultAddNewPostSocial> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * Takes the token first, but the interface takes lang, page, token, so all three strings are
     * reordered in the call below. A mix-up would still compile.
     */
    public void getNotifySocial(String access_token, String lang, String page,
                              VoidCallback onStart,  final ObjectCallback<JsonNotifySocial> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        if(onStart != null) onStart.execute();

        // Reordered into lang, page, token for the interface.
        api.getNotifySocial(lang, page, access_token).enqueue(new Callback<JsonNotifySocial>() {
            @Override
            public void onResponse(@NonNull Call<JsonNotifySocial> call, @NonNull Response<JsonNotifySocial> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonNotifySocial> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * Marks one notification read. onPost gets the reply text or an empty string.
     */
    public void tickNotifyAsRead(int id,
                                 String accessToken,  StringCallback onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        api.tickNotifyAsRead(id, accessToken).enqueue(initCallback(onPost));
    }

    /**
     * Reports a post with a reason. Arguments pass through in the interface's order.
     */
    public void reportPostById(int id_post, String reason, String lang,
                                 String accessToken,  StringCallback onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        api.reportPostById(id_post, reason, lang, accessToken).enqueue(initCallback(onPost));
    }

    /**
     * Comment version of reportPostById, with the same argument order and String handling.
     */
    public void reportCommentById(int id_comment, String reason, String lang,
                               String accessToken,  StringCallback onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        api.reportCommentById(id_comment, reason, lang, accessToken).enqueue(initCallback(onPost));
    }

    /**
     * Loads one post's detail. onStart runs first, then the whole ResultGetDetailPostSocial or
     * null reaches onPost.
     */
    public void getDetailPost(int id_post, String lang, String accessToken,
                         VoidCallback onStart,  final ObjectCallback<ResultGetDetailPostSocial> onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        if(onStart != null) onStart.execute();

        api.getDetailPost(id_post, lang, accessToken).enqueue(new Callback<ResultGetDetailPostSocial>() {
            @Override
            public void onResponse(@NonNull Call<ResultGetDetailPostSocial> call, @NonNull Response<ResultGetDetailPostSocial> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultGetDetailPostSocial> call, @NonNull Throwable t) {
                if(onPost != null) onPost.execute(null);
            }
        });
    }

    /**
     * Sends a DELETE for one post. onPost receives the raw reply text or an empty string.
     */
    public void deletePostById(int id_post, String lang, String accessToken, StringCallback onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        api.deletePostById(id_post, lang, accessToken).enqueue(initCallback(onPost));
    }

    /**
     * banUserId and type are forwarded unchanged as form fields, and the result goes through
     * initCallback.
     */
    public void banUser(int banUserId, int type, String  accessToken, StringCallback onPost) {

        if(api == null) api = RetrofitClient.getClient(baseURL).create(SocialAPI.API.class);

        api.banUser(banUserId, type, accessToken).enqueue(initCallback(onPost));
    }

    /**
     * Shared adapter for every Call<String> endpoint. A non-null body is passed on as is, while a
     * null body and a failed request both become an empty string. So onPost never gets null, but
     * it also cannot tell a failure from an empty successful reply.
     */
    private Callback<String> initCallback(StringCallback onPost){
        // The anonymous class captures onPost, which is allowed without final because the
        // parameter is never reassigned.
        return new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if(onPost != null) {
                    if(response.body() != null) onPost.execute(response.body());
                    else onPost.execute("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // The Throwable is discarded here as well, so a failure is seen only as the empty
                // string.
                if(onPost != null) onPost.execute("");
            }
        };
    }
}
