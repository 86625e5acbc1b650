/*
 * Keeps a signed-in user's study data in line between local preferences and the server: favorite
 * words, favorite grammar entries and a seven-slot weekly exp record. startSync uses the shared
 * SyncState so only one sync runs at a time, posts AccountSyncEvent(1) and asks RetrofitRouter for
 * the user level, handing UserLevelCallback the repository, syncCallback and several flags.
 * finishSync clears that guard and posts the closing events, so each start needs a matching finish
 * before another sync can begin. The static helpers take the manager as owner. They read local
 * data from AppPreferences and server copies from the stored UserLevelObject items, found by
 * title, then merge them, write merged results back to both places and push them through
 * UserRepository.sendRequest. Week exp content is uploaded with every double quote written as "()"
 * and is decoded back before parsing.
 */
package com.belmevex.heyjapan.utils.helper;

import events.AccountSyncEvent;
import com.belmevex.heyjapan.activity.MainActionCallback;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.Event;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.UserLevelCallback;
import com.belmevex.heyjapan.utils.retrofit.UserRepository;
import com.google.gson.JsonSyntaxException;
import state.SyncState;
import status.SyncDoneEvent;
import app.support3.AppHelpers;
import app.util2.MiscUtils;
import org.greenrobot.eventbus.EventBus;
import app.viewmodel.DetailViewModel;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * An instance owns one SyncState guard and one UserLevelSyncCallback. The static methods that take
 * an owner reach its api, app and syncState through that parameter instead of through this.
 */
public final class ProgressSyncManager {
    /**
     * View model whose loadingBus receives SyncDoneEvent when a user-started sync finishes.
     */
    public final DetailViewModel app;
    /**
     * Repository that every sendRequest upload in this class goes through; startSync also hands it
     * to UserLevelCallback.
     */
    public final UserRepository api = new UserRepository();
    /**
     * Monitor and running flag allowing at most one sync at a time; here it is read and written
     * only inside synchronized blocks.
     */
    public final SyncState syncState;
    /**
     * Built once with this manager as owner and passed to every UserLevelCallback that startSync
     * creates.
     */
    public final UserLevelSyncCallback syncCallback;

    public ProgressSyncManager(DetailViewModel app) {
        SyncState state = new SyncState(0);
        // Clearing running here makes a new manager start idle, whatever value SyncState(0) gives
        // it.
        state.running = false;
        syncState = state;
        syncCallback = new UserLevelSyncCallback(this);
        this.app = app;
    }

    /**
     * Static accessors for callers that hold only the owner reference.
     */
    public static UserRepository getApi(ProgressSyncManager owner) {
        return owner.api;
    }

    public static DetailViewModel getApp(ProgressSyncManager owner) {
        return owner.app;
    }

    /**
     * Same result and side effects as mergeFavoriteWords, which it calls directly, so
     * serverFavorites may gain elements.
     */
    public static boolean mergeFavorites(ArrayList<TheoryFavoriteWord> localFavorites, ArrayList<TheoryFavoriteWord> serverFavorites) {
        return mergeFavoriteWords(localFavorites, serverFavorites);
    }

    /**
     * Begins a sync unless no user is signed in or a sync is already running; isAutoSync is
     * forwarded to UserLevelCallback.
     */
    public final void startSync(boolean isAutoSync) {
        // A user id of 0 ends the call before the lock is touched, so no AccountSyncEvent is
        // posted and running stays as it was.
        if (AppPreferences.getInstance().getUserId() == 0) return;

        // Check and set happen under one lock, so two concurrent calls cannot both see running as
        // false; the loser returns without posting anything. running stays true until finishSync
        // clears it.
        synchronized (syncState) {
            if (syncState.running) {
                return;
            }
            syncState.running = true;
        }
        // Posted only after the guard is won, so the event marks a sync that actually started.
        EventBus.getDefault().post(new AccountSyncEvent(1));

        // True only when a synced device id has been stored and it differs from this device's id;
        // an empty stored id counts as no change.
        var deviceChanged =
                !AppPreferences.getInstance().getSyncedDeviceId().isEmpty()
                        && !AppPreferences.getInstance().getDeviceId().equals(AppPreferences.getInstance().getSyncedDeviceId());

        // The reply is handled by UserLevelCallback. It gets the repository, syncCallback, the
        // premium-only-process preference (false when unset), the device-change result and the
        // premium state.
        RetrofitRouter.getInstance().requestUserLevel(
                new UserLevelCallback(
                        api,
                        syncCallback,
                        isAutoSync,
                        AppPreferences.getInstance()
                                .prefs.getBoolean("onlySyncProcessForPremium", false),
                        deviceChanged,
                        AppPreferences.getInstance().isPremium()));
    }

    /**
     * Appends to serverFavorites every element of localFavorites whose id_word matches no element
     * already there. A match needs both elements and both ids to be non-null, so a null element or
     * null id is always appended. Because the target list grows during the loop, a second local
     * entry with the same id matches the copy just added and is skipped.
     */
    public static boolean mergeFavoriteWords(ArrayList<TheoryFavoriteWord> localFavorites, ArrayList<TheoryFavoriteWord> serverFavorites) {
        var changed = false;
        // With nothing to add, the call still reports a change when serverFavorites holds entries:
        // local [] and server [w1] returns true and leaves server unchanged.
        if (!localFavorites.isEmpty()) {
            for (TheoryFavoriteWord serverWord : localFavorites) {
                boolean found = false;
                for (TheoryFavoriteWord clientWord : serverFavorites) {
                    // Equality is by id_word alone; no other field of the two words is compared.
                    if (serverWord != null && serverWord.getId_word() != null &&
                            clientWord != null && clientWord.getId_word() != null &&
                            serverWord.getId_word().equals(clientWord.getId_word())) {
                        found = true;
                        break;
                    }
                }
                // Example: local ids [1,2] and server ids [2] leave server as [2,1] and return
                // true; local [2] and server [2,3] add nothing and return false.
                if (!found) {
                    serverFavorites.add(serverWord);
                    changed = true;
                }
            }
        } else {
            if (!serverFavorites.isEmpty()) changed = true;
        }
        return changed;
    }

    /**
     * Merges two "a/b" count strings. A side is parsed only when splitting on "/" gives exactly
     * two parts, and a side that fails to parse counts as 0/0. With replaceIfHigher each part
     * takes the larger value, otherwise the parts are added: "3/10" and "5/12" give "5/12" or
     * "8/22". A merged second part of 0 gives "", so two unparsable inputs, or "7/0" with "", both
     * yield an empty string.
     */
    public static String mergeProgressCounts(ProgressSyncManager owner, String existing, String incoming, boolean replaceIfHigher) {
        String[] mine = existing.split("/");
        String[] theirs = incoming.split("/");
        int a1 = 0, b1 = 0, a2 = 0, b2 = 0;
        if (mine.length == 2) {
            try {
                a1 = Integer.parseInt(mine[0]); b1 = Integer.parseInt(mine[1]);
            } catch (NumberFormatException ignore) {
                // If the second part fails after the first parsed, this reset also clears the
                // first, keeping the pair consistent.
                a1 = 0; b1 = 0;
            }
        }
        if (theirs.length == 2) {
            try {
                a2 = Integer.parseInt(theirs[0]); b2 = Integer.parseInt(theirs[1]);
            } catch (NumberFormatException ignore) {
                a2 = 0; b2 = 0;
            }
        }
        int mergedA = replaceIfHigher ? Math.max(a1, a2) : a1 + a2;
        int mergedB = replaceIfHigher ? Math.max(b1, b2) : b1 + b2;
        return mergedB == 0 ? "" : (mergedA + "/" + mergedB);
    }

    /**
     * Uploads one favorites list, chosen by flag: 0 for favorite words, 1 for favorite grammar;
     * any other flag does nothing. On a user-started sync, when isUserFlagSet() is true and
     * hasNoItems() is false, the local list is first merged with the server copy held in the
     * stored user level.
     */
    public static void syncUserContent(ProgressSyncManager owner, int flag, boolean isAutoSync) {
        if (flag == 0) {
            // The default word upload is the stored local JSON as it is; it is replaced only when
            // a matching user item is found below.
            var contentTmp = AppPreferences.getInstance().getFavoriteWords();

            if (!isAutoSync && AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
                UserLevelObject user = AppPreferences.getInstance().getUserLevel();
                // Only the first item titled favorite_word with non-null content is used; the loop
                // breaks after it.
                if (user != null && user.getUser() != null && !user.getUser().isEmpty()) {
                    for (UserLevelObject.User item : user.getUser()) {
                        if (item.getTitle() != null && item.getContent() != null && item.getTitle().equals("favorite_word")) {
                            // The token's type field gives Gson the generic list type, so elements
                            // deserialize as TheoryFavoriteWord instead of plain maps.
                            Type favListCopyType = new FavoriteWordListCopyToken().type;

                            ArrayList<TheoryFavoriteWord> local;
                            if (AppPreferences.getInstance().getFavoriteWords().isEmpty()) {
                                local = new ArrayList<>();
                            } else {
                                // Malformed local or server JSON is treated as an empty list
                                // instead of aborting the sync.
                                try {
                                    local = new com.google.gson.Gson().fromJson(AppPreferences.getInstance().getFavoriteWords(), favListCopyType);
                                } catch (JsonSyntaxException e) {
                                    local = new ArrayList<>();
                                }
                            }

                            ArrayList<TheoryFavoriteWord> server;
                            if (item.getContent() != null && !item.getContent().isEmpty()) {
                                try {
                                    server = new com.google.gson.Gson().fromJson(item.getContent(), favListCopyType);
                                } catch (JsonSyntaxException e) {
                                    server = new ArrayList<>();
                                }
                            } else {
                                server = new ArrayList<>();
                            }

                            // The arguments are server, then local, so server words whose id_word
                            // is missing locally are appended to local. Example: server ids [1,2]
                            // and local [2] make local [2,1], which becomes the item content, the
                            // stored user level and the upload.
                            if (ProgressSyncManager.mergeFavoriteWords(server, local)) {
                                item.setContent(new com.google.gson.Gson().toJson(local));
                                AppPreferences.getInstance().setUserLevel(new com.google.gson.Gson().toJson(user));
                                contentTmp = new com.google.gson.Gson().toJson(local);
                            } else {
                                // When nothing was added, the server list is uploaded in place of
                                // the stored local JSON, serialized through MiscUtils; for
                                // example, server [1] and local [1,3] send [1].
                                contentTmp = MiscUtils.toJson(server);
                            }
                            break;
                        }
                    }
                }
            }

            // Sent on every flag-0 call, merged or not, with no callback for the reply.
            owner.api.sendRequest("favorite_word", contentTmp, null);
            return;
        }

        if (flag == 1) {
            var contentTmp = AppPreferences.getInstance().getFavoriteGrammars();
            // needCheckReady decides whether anything is uploaded. It stays true, and the stored
            // grammar JSON is sent, when the merge step is skipped.
            var needCheckReady = true;

            if (!isAutoSync && AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
                // Once the user-level data is consulted, only a changed list is sent
                needCheckReady = false;
                UserLevelObject user = AppPreferences.getInstance().getUserLevel();
                if (user != null && user.getUser() != null && !user.getUser().isEmpty()) {
                    for (UserLevelObject.User item : user.getUser()) {
                        // As for words, only the first favorite_grammar item with non-null content
                        // is used.
                        if (item.getTitle() != null && item.getContent() != null && item.getTitle().equals("favorite_grammar")) {
                            Type favListCopyType = new StringListCopyToken().type;

                            ArrayList<String> local;
                            if (AppPreferences.getInstance().getFavoriteGrammars().isEmpty()) {
                                local = new ArrayList<>();
                            } else {
                                try {
                                    local = new com.google.gson.Gson().fromJson(AppPreferences.getInstance().getFavoriteGrammars(), favListCopyType);
                                } catch (JsonSyntaxException e) {
                                    local = new ArrayList<>();
                                }
                            }

                            ArrayList<String> server;
                            if (item.getContent() != null && !item.getContent().isEmpty()) {
                                try {
                                    server = new com.google.gson.Gson().fromJson(item.getContent(), favListCopyType);
                                } catch (JsonSyntaxException e) {
                                    server = new ArrayList<>();
                                }
                            } else {
                                server = new ArrayList<>();
                            }

                            // Grammar entries are compared as whole strings with contains. Each
                            // server string missing locally is appended, and a repeat in the
                            // server list is skipped because the first copy is already there.
                            // Example: local [a] and server [a,b] give local [a,b] and an upload.
                            if (!server.isEmpty()) {
                                for (String clientWord : server) {
                                    if (!local.contains(clientWord)) {
                                        local.add(clientWord);
                                        needCheckReady = true;
                                    }
                                }
                            } else {
                                // An empty server copy with local entries also counts as a change,
                                // so the local list is written to the item and sent.
                                if (!local.isEmpty()) needCheckReady = true;
                            }

                            // When the server copy is non-empty and holds no new string, nothing
                            // is written or sent; for example, local [a,b] and server [a].
                            if (needCheckReady) {
                                item.setContent(new com.google.gson.Gson().toJson(local));
                                AppPreferences.getInstance().setUserLevel(new com.google.gson.Gson().toJson(user));
                                contentTmp = new com.google.gson.Gson().toJson(local);
                            }
                            break;
                        }
                    }
                }
            }

            // If no favorite_grammar item matches, needCheckReady keeps the false set at the start
            // of the merge step, and no request is made.
            if (needCheckReady) {
                owner.api.sendRequest("favorite_grammar", contentTmp, null);
            }
        }
    }

    /**
     * Records expToAdd into the local seven-slot week and, on a non-sumExp sync, folds the local
     * week into the server's process_week item before upload. sumExp picks max when true and
     * addition when false in the local merges. The server-side merge runs only when sumExp is
     * false and always adds. A call with expToAdd of 0 or less changes nothing and sends nothing.
     */
    public static void applyExpProgress(ProgressSyncManager owner, ExpObject client, ExpObject serverExp, int expToAdd, boolean sumExp) {
        if (expToAdd > 0) {
            // Dates are compared as dd/MM/yyyy strings. A differing date rolls the stored week to
            // the server record instead of adding expToAdd, which goes into no slot on this path.
            if (!serverExp.getDayOfMonth().equals(client.getDayOfMonth())) {
                // Parsing uses the device locale and default time zone; a parse failure leaves a
                // date null, and the else branch below then clears the stored week.
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                Date date1 = null, date2 = null;
                try {
                    date1 = df.parse(client.getDayOfMonth());
                    date2 = df.parse(serverExp.getDayOfMonth());
                } catch (ParseException ignore) {
                }

                if (date1 != null && date2 != null) {
                    // Whole days from the client date to the server date, rounded so a
                    // daylight-saving hour does not change the count. A server date earlier than
                    // the client date gives a negative count, which falls through to the merge
                    // below.
                    long diff = date2.getTime() - date1.getTime();
                    long days = Math.round(diff / (24 * 60 * 60 * 1000.0));
                    // A gap of seven days or more clears the stored week instead of merging it.
                    if (days >= 7) {
                        AppPreferences.getInstance().setProcessWeek("");
                    } else {
                        // Each slot of serverExp becomes the max (sumExp true) or the sum (false)
                        // of both records; for example, client Mon 40 and server Mon 25 give 40 or
                        // 65.
                        serverExp.setExpMon(sumExp ? Math.max(client.getExpMon(), serverExp.getExpMon()) : client.getExpMon() + serverExp.getExpMon());
                        serverExp.setExpTue(sumExp ? Math.max(client.getExpTue(), serverExp.getExpTue()) : client.getExpTue() + serverExp.getExpTue());
                        serverExp.setExpWed(sumExp ? Math.max(client.getExpWed(), serverExp.getExpWed()) : client.getExpWed() + serverExp.getExpWed());
                        serverExp.setExpThu(sumExp ? Math.max(client.getExpThu(), serverExp.getExpThu()) : client.getExpThu() + serverExp.getExpThu());
                        serverExp.setExpFri(sumExp ? Math.max(client.getExpFri(), serverExp.getExpFri()) : client.getExpFri() + serverExp.getExpFri());
                        serverExp.setExpSat(sumExp ? Math.max(client.getExpSat(), serverExp.getExpSat()) : client.getExpSat() + serverExp.getExpSat());
                        serverExp.setExpSun(sumExp ? Math.max(client.getExpSun(), serverExp.getExpSun()) : client.getExpSun() + serverExp.getExpSun());

                        // Clears the slot for the server's day number and the slot after it, then
                        // one more slot going backward for each extra day of gap. Example: day 4
                        // with a gap of 3 clears Wed and Thu, then Tue (days>1) and Mon (days>2),
                        // and keeps Sun. A gap of 1 or less clears only the first two slots. A day
                        // number outside 2 to 8 clears nothing, and the record is still stored.
                        switch (serverExp.getDayOfWeek()) {
                            case 2 -> {
                                serverExp.setExpMon(0);
                                serverExp.setExpTue(0);
                                if (days > 1) serverExp.setExpSun(0);
                                if (days > 2) serverExp.setExpSat(0);
                                if (days > 3) serverExp.setExpFri(0);
                                if (days > 4) serverExp.setExpThu(0);
                                if (days > 5) serverExp.setExpWed(0);
                            }
                            case 3 -> {
                                serverExp.setExpTue(0);
                                serverExp.setExpWed(0);
                                if (days > 1) serverExp.setExpMon(0);
                                if (days > 2) serverExp.setExpSun(0);
                                if (days > 3) serverExp.setExpSat(0);
                                if (days > 4) serverExp.setExpFri(0);
                                if (days > 5) serverExp.setExpThu(0);
                            }
                            case 4 -> {
                                serverExp.setExpWed(0);
                                serverExp.setExpThu(0);
                                if (days > 1) serverExp.setExpTue(0);
                                if (days > 2) serverExp.setExpMon(0);
                                if (days > 3) serverExp.setExpSun(0);
                                if (days > 4) serverExp.setExpSat(0);
                                if (days > 5) serverExp.setExpFri(0);
                            }
                            case 5 -> {
                                serverExp.setExpThu(0);
                                serverExp.setExpFri(0);
                                if (days > 1) serverExp.setExpWed(0);
                                if (days > 2) serverExp.setExpTue(0);
                                if (days > 3) serverExp.setExpMon(0);
                                if (days > 4) serverExp.setExpSun(0);
                                if (days > 5) serverExp.setExpSat(0);
                            }
                            case 6 -> {
                                serverExp.setExpFri(0);
                                serverExp.setExpSat(0);
                                if (days > 1) serverExp.setExpThu(0);
                                if (days > 2) serverExp.setExpWed(0);
                                if (days > 3) serverExp.setExpTue(0);
                                if (days > 4) serverExp.setExpMon(0);
                                if (days > 5) serverExp.setExpSun(0);
                            }
                            case 7 -> {
                                serverExp.setExpSat(0);
                                serverExp.setExpSun(0);
                                if (days > 1) serverExp.setExpFri(0);
                                if (days > 2) serverExp.setExpThu(0);
                                if (days > 3) serverExp.setExpWed(0);
                                if (days > 4) serverExp.setExpTue(0);
                                if (days > 5) serverExp.setExpMon(0);
                            }
                            case 8 -> {
                                serverExp.setExpSun(0);
                                serverExp.setExpMon(0);
                                if (days > 1) serverExp.setExpSat(0);
                                if (days > 2) serverExp.setExpFri(0);
                                if (days > 3) serverExp.setExpThu(0);
                                if (days > 4) serverExp.setExpWed(0);
                                if (days > 5) serverExp.setExpTue(0);
                            }
                        }
                        // The rolled record replaces the local week and keeps serverExp's own day
                        // fields.
                        AppPreferences.getInstance().setProcessWeek(new com.google.gson.Gson().toJson(serverExp));
                    }
                } else {
                    AppPreferences.getInstance().setProcessWeek("");
                }
            } else {
                // Same date: the client record is re-stamped with today's weekday number and date
                // from preferences before today's slot is updated.
                client.setDayOfWeek(HeyJapanHelper.getDayOfWeekNumber(AppPreferences.getInstance().getDayOfWeek().toLowerCase()));
                client.setDayOfMonth(AppPreferences.getInstance().getDayOfMonth());

                // Weekday names are matched in lower case, and an unmatched name updates no slot.
                // Example with Wed at 30 and expToAdd 20: sumExp false gives 50, true gives max
                // 30.
                switch (AppPreferences.getInstance().getDayOfWeek().toLowerCase()) {
                    case "mon" ->
                            client.setExpMon(sumExp ? Math.max(expToAdd, client.getExpMon()) : expToAdd + client.getExpMon());
                    case "tue" ->
                            client.setExpTue(sumExp ? Math.max(expToAdd, client.getExpTue()) : expToAdd + client.getExpTue());
                    case "wed" ->
                            client.setExpWed(sumExp ? Math.max(expToAdd, client.getExpWed()) : expToAdd + client.getExpWed());
                    case "thu" ->
                            client.setExpThu(sumExp ? Math.max(expToAdd, client.getExpThu()) : expToAdd + client.getExpThu());
                    case "fri" ->
                            client.setExpFri(sumExp ? Math.max(expToAdd, client.getExpFri()) : expToAdd + client.getExpFri());
                    case "sat" ->
                            client.setExpSat(sumExp ? Math.max(expToAdd, client.getExpSat()) : expToAdd + client.getExpSat());
                    case "sun" ->
                            client.setExpSun(sumExp ? Math.max(expToAdd, client.getExpSun()) : expToAdd + client.getExpSun());
                }

                AppPreferences.getInstance().setProcessWeek(new com.google.gson.Gson().toJson(client));
            }

            // Upload form of the stored week: every double quote becomes "()", and an empty stored
            // week stays "". This value is sent as it is unless the server merge below replaces
            // it.
            var responseContent = AppPreferences.getInstance().getProcessWeek().replace("\"", "()");

            // The server merge uses the same user-flag conditions as the favorites merge and acts
            // only on the first item titled process_week with non-null content.
            if (!sumExp && AppHelpers.isUserFlagSet() && !AppHelpers.hasNoItems()) {
                UserLevelObject user = AppPreferences.getInstance().getUserLevel();
                if (user != null && user.getUser() != null && !user.getUser().isEmpty()) {
                    for (UserLevelObject.User item : user.getUser()) {
                        if (item.getTitle() != null && item.getContent() != null && item.getTitle().equals("process_week")) {

                            // Start server-side exp
                            ExpObject responseExp;
                            // An empty server copy starts as an all-zero week stamped with today,
                            // so the local values are added onto zeros.
                            if (item.getContent().isEmpty()) {
                                responseExp = new ExpObject(0, 0, 0, 0, 0, 0, 0);
                                responseExp.setDayOfWeek(HeyJapanHelper.getDayOfWeekNumber(AppPreferences.getInstance().getDayOfWeek().toLowerCase()));
                                responseExp.setDayOfMonth(AppPreferences.getInstance().getDayOfMonth());
                            } else {
                                // Stored server content may carry the "()" encoding, so it is
                                // turned back into quotes before parsing.
                                responseExp = AppHelpers.fromJson(ExpObject.class, new com.google.gson.Gson(), item.getContent().replace("()", "\""));
                            }
                            // End server-side exp

                            // Start client-side exp
                            ExpObject exp;
                            if (AppPreferences.getInstance().getProcessWeek().isEmpty()) {
                                exp = new ExpObject(0, 0, 0, 0, 0, 0, 0);
                                exp.setDayOfWeek(HeyJapanHelper.getDayOfWeekNumber(AppPreferences.getInstance().getDayOfWeek().toLowerCase()));
                                exp.setDayOfMonth(AppPreferences.getInstance().getDayOfMonth());
                            } else {
                                // Read back from preferences, so it reflects the local update made
                                // above.
                                exp = AppHelpers.fromJson(ExpObject.class, new com.google.gson.Gson(), AppPreferences.getInstance().getProcessWeek().replace("()", "\""));
                            }
                            // End client-side exp

                            if (exp.getDayOfMonth().equals(responseExp.getDayOfMonth())) {
                                // Same date on both sides: only today's slot is combined, adding
                                // the local value onto the server's, and the other slots keep the
                                // server values. Example: server Fri 10 and local Fri 35 give Fri
                                // 45.
                                responseExp.setDayOfWeek(HeyJapanHelper.getDayOfWeekNumber(AppPreferences.getInstance().getDayOfWeek().toLowerCase()));
                                responseExp.setDayOfMonth(AppPreferences.getInstance().getDayOfMonth());

                                switch (AppPreferences.getInstance().getDayOfWeek().toLowerCase()) {
                                    case "mon" -> responseExp.setExpMon(responseExp.getExpMon() + exp.getExpMon());
                                    case "tue" -> responseExp.setExpTue(responseExp.getExpTue() + exp.getExpTue());
                                    case "wed" -> responseExp.setExpWed(responseExp.getExpWed() + exp.getExpWed());
                                    case "thu" -> responseExp.setExpThu(responseExp.getExpThu() + exp.getExpThu());
                                    case "fri" -> responseExp.setExpFri(responseExp.getExpFri() + exp.getExpFri());
                                    case "sat" -> responseExp.setExpSat(responseExp.getExpSat() + exp.getExpSat());
                                    case "sun" -> responseExp.setExpSun(responseExp.getExpSun() + exp.getExpSun());
                                }

                                // responseContent now holds plain JSON; the replace in the upload
                                // call encodes its quotes, while the earlier encoded value has no
                                // quotes left to change.
                                responseContent = new com.google.gson.Gson().toJson(responseExp);
                                item.setContent(new com.google.gson.Gson().toJson(responseExp));

                                // Persists the user level that holds the new item content.
                                PracticeHelpers.saveUserLevel(user, AppPreferences.getInstance());
                            } else {
                                var date1 = (Date) null;
                                var date2 = (Date) null;

                                // Here the server date is the start and the local date is the end,
                                // the reverse of the roll-forward above.
                                DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                                try {
                                    date1 = df.parse(responseExp.getDayOfMonth());
                                    date2 = df.parse(exp.getDayOfMonth());
                                } catch (ParseException ignore) {
                                }

                                if (date1 != null && date2 != null) {
                                    var diff = date2.getTime() - date1.getTime();
                                    // Whole days by integer division, which truncates instead of
                                    // rounding like the count above. A negative gap skips the
                                    // clear and goes to the merge below.
                                    long timeInMinuteInt = diff / (24 * 60 * 60 * 1000);
                                    // A gap of seven days or more empties both the upload and the
                                    // stored server item.
                                    if (timeInMinuteInt >= 7) {//set responseContent = ""
                                        responseContent = "";
                                        item.setContent(responseContent);
                                        PracticeHelpers.saveUserLevel(user, AppPreferences.getInstance());
                                    } else {
                                        // Within a week, the merged record is stamped with today
                                        // and all seven slots are added. Slots are then cleared as
                                        // in the roll-forward above, but keyed by today's weekday
                                        // name instead of a day number. Example: today "wed" with
                                        // a gap of 2 clears Wed, Thu and Tue.
                                        responseExp.setDayOfWeek(HeyJapanHelper.getDayOfWeekNumber(AppPreferences.getInstance().getDayOfWeek().toLowerCase()));
                                        responseExp.setDayOfMonth(AppPreferences.getInstance().getDayOfMonth());

                                        responseExp.setExpMon(responseExp.getExpMon() + exp.getExpMon());
                                        responseExp.setExpTue(responseExp.getExpTue() + exp.getExpTue());
                                        responseExp.setExpWed(responseExp.getExpWed() + exp.getExpWed());
                                        responseExp.setExpThu(responseExp.getExpThu() + exp.getExpThu());
                                        responseExp.setExpFri(responseExp.getExpFri() + exp.getExpFri());
                                        responseExp.setExpSat(responseExp.getExpSat() + exp.getExpSat());
                                        responseExp.setExpSun(responseExp.getExpSun() + exp.getExpSun());

                                        switch (AppPreferences.getInstance().getDayOfWeek().toLowerCase()) {
                                            case "mon" -> {
                                                responseExp.setExpMon(0);
                                                responseExp.setExpTue(0);
                                                if (timeInMinuteInt > 1) responseExp.setExpSun(0);
                                                if (timeInMinuteInt > 2) responseExp.setExpSat(0);
                                                if (timeInMinuteInt > 3) responseExp.setExpFri(0);
                                                if (timeInMinuteInt > 4) responseExp.setExpThu(0);
                                                if (timeInMinuteInt > 5) responseExp.setExpWed(0);
                                            }
                                            case "tue" -> {
                                                responseExp.setExpTue(0);
                                                responseExp.setExpWed(0);
                                                if (timeInMinuteInt > 1) responseExp.setExpMon(0);
                                                if (timeInMinuteInt > 2) responseExp.setExpSun(0);
                                                if (timeInMinuteInt > 3) responseExp.setExpSat(0);
                                                if (timeInMinuteInt > 4) responseExp.setExpFri(0);
                                                if (timeInMinuteInt > 5) responseExp.setExpThu(0);
                                            }
                                            case "wed" -> {
                                                responseExp.setExpWed(0);
                                                responseExp.setExpThu(0);
                                                if (timeInMinuteInt > 1) responseExp.setExpTue(0);
                                                if (timeInMinuteInt > 2) responseExp.setExpMon(0);
                                                if (timeInMinuteInt > 3) responseExp.setExpSun(0);
                                                if (timeInMinuteInt > 4) responseExp.setExpSat(0);
                                                if (timeInMinuteInt > 5) responseExp.setExpFri(0);
                                            }
                                            case "thu" -> {
                                                responseExp.setExpThu(0);
                                                responseExp.setExpFri(0);
                                                if (timeInMinuteInt > 1) responseExp.setExpWed(0);
                                                if (timeInMinuteInt > 2) responseExp.setExpTue(0);
                                                if (timeInMinuteInt > 3) responseExp.setExpMon(0);
                                                if (timeInMinuteInt > 4) responseExp.setExpSun(0);
                                                if (timeInMinuteInt > 5) responseExp.setExpSat(0);
                                            }
                                            case "fri" -> {
                                                responseExp.setExpFri(0);
                                                responseExp.setExpSat(0);
                                                if (timeInMinuteInt > 1) responseExp.setExpThu(0);
                                                if (timeInMinuteInt > 2) responseExp.setExpWed(0);
                                                if (timeInMinuteInt > 3) responseExp.setExpTue(0);
                                                if (timeInMinuteInt > 4) responseExp.setExpMon(0);
                                                if (timeInMinuteInt > 5) responseExp.setExpSun(0);
                                            }
                                            case "sat" -> {
                                                responseExp.setExpSat(0);
                                                responseExp.setExpSun(0);
                                                if (timeInMinuteInt > 1) responseExp.setExpFri(0);
                                                if (timeInMinuteInt > 2) responseExp.setExpThu(0);
                                                if (timeInMinuteInt > 3) responseExp.setExpWed(0);
                                                if (timeInMinuteInt > 4) responseExp.setExpTue(0);
                                                if (timeInMinuteInt > 5) responseExp.setExpMon(0);
                                            }
                                            case "sun" -> {
                                                responseExp.setExpSun(0);
                                                responseExp.setExpMon(0);
                                                if (timeInMinuteInt > 1) responseExp.setExpSat(0);
                                                if (timeInMinuteInt > 2) responseExp.setExpFri(0);
                                                if (timeInMinuteInt > 3) responseExp.setExpThu(0);
                                                if (timeInMinuteInt > 4) responseExp.setExpWed(0);
                                                if (timeInMinuteInt > 5) responseExp.setExpTue(0);
                                            }
                                        }
                                        // The upload and the stored item both get plain JSON;
                                        // quotes are encoded only when sending.
                                        responseContent = new com.google.gson.Gson().toJson(responseExp);
                                        item.setContent(responseContent);
                                        PracticeHelpers.saveUserLevel(user, AppPreferences.getInstance());
                                    }
                                } else {//set responseContent = ""
                                    // An unparsable date on either side empties the upload and the
                                    // stored item, as a gap of seven days or more does.
                                    responseContent = "";
                                    item.setContent(responseContent);
                                    PracticeHelpers.saveUserLevel(user, AppPreferences.getInstance());
                                }
                            }
                            break;
                        }
                    }
                }
            }
            // Every path with expToAdd above 0 reaches this upload, possibly with an empty string.
            // Quotes are sent as "()", and the reply goes to MainActionCallback(23).
            owner.api.sendRequest("process_week", responseContent.replace("\"", "()"), new MainActionCallback(23));
        }
    }

    /**
     * Ends the sync begun by startSync. It clears running under the same lock so a later startSync
     * can proceed, and posts SyncDoneEvent on the view model's loadingBus only for a user-started
     * sync.
     */
    public static void finishSync(ProgressSyncManager owner, boolean isAutoSync) {
        synchronized (owner.syncState) {
            owner.syncState.running = false;
        }
        // Posted after the flag is cleared, so a listener reacting to it can start a new sync at
        // once.
        EventBus.getDefault().post(new AccountSyncEvent(2));
        if (!isAutoSync) {
            owner.app.loadingBus.post(new Event<>(new SyncDoneEvent(0)));
        }
    }
}
