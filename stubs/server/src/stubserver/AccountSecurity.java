package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The profile screen's account security calls: the password status, change and creation
 * (password/passwordStatus, password/updateUserPassword, password/addPassword), the account deletion
 * (account/deleteAccount) and the device sign-out (account/logout), each on the token's account; the forgotten
 * password's emailed code and reset (password/passwordCode, password/passwordReset), on the address sent.
 */
public final class AccountSecurity {

    private final Backend backend;
    /** email -> the reason sent with account/deleteAccount, for the accounts deleted. */
    public final Map<String, String> deletions = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The sign-outs account/logout got, in order: the account's email and the device_id sent. */
    public final List<String> logouts = Collections.synchronizedList(new ArrayList<>());

    /** email -> the reset code password/passwordCode "emailed" to that address, until a reset uses it. */
    public final Map<String, String> resetCodes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final java.util.Random random = new java.util.Random();

    AccountSecurity(Backend backend) {
        this.backend = backend;
    }

    void reset() {
        deletions.clear();
        logouts.clear();
        resetCodes.clear();
    }

    /** password/passwordStatus: {"status":1,"email":...} (every account of the stand-in has a password). */
    Reply status(Request r) {
        Backend.User user = backend.userByToken(r.token());
        if (user == null) return Reply.error(401, "Invalid access token");
        JsonObject o = new JsonObject();
        o.addProperty("status", user.password.isEmpty() ? 0 : 1);
        o.addProperty("email", user.email);
        return Reply.json(200, o);
    }

    /** password/updateUserPassword PUT (oldPassword, newPassword): 400 for a wrong current password or a blank new one. */
    Reply update(Request r) {
        Backend.User user = backend.userByToken(r.token());
        if (user == null) return Reply.error(401, "Invalid access token");
        String newPassword = r.param("newPassword");
        synchronized (user) {
            if (!user.password.equals(r.param("oldPassword"))) return Reply.error(400, "Wrong password");
            if (newPassword == null || newPassword.isEmpty()) return Reply.error(400, "newPassword is required");
            user.password = newPassword;
        }
        return success();
    }

    /** password/addPassword PUT (password): sets the password of an account that has none; 400 when it has one. */
    Reply add(Request r) {
        Backend.User user = backend.userByToken(r.token());
        if (user == null) return Reply.error(401, "Invalid access token");
        String password = r.param("password");
        synchronized (user) {
            if (!user.password.isEmpty()) return Reply.error(400, "The account has a password");
            if (password == null || password.isEmpty()) return Reply.error(400, "password is required");
            user.password = password;
        }
        return success();
    }

    /** account/deleteAccount (reason): removes the token's account, keeping the reason under its email. */
    Reply delete(Request r) {
        Backend.User user = backend.userByToken(r.token());
        if (user == null) return Reply.error(401, "Invalid access token");
        backend.removeUser(user);
        deletions.put(user.email, r.param("reason") == null ? "" : r.param("reason"));
        return success();
    }

    /** account/logout (device_id): signs that device of the token's account out, keeping the sign-out. */
    Reply logout(Request r) {
        Backend.User user = backend.userByToken(r.token());
        if (user == null) return Reply.error(401, "Invalid access token");
        String device = r.param("device_id");
        logouts.add(user.email + " " + device);
        if (device != null) {
            user.devices.remove(device);
            user.deviceNames.remove(device);
        }
        return success();
    }

    /** password/passwordCode (email): keeps a new six-digit code for a known address; 404 for an unknown one. */
    Reply sendResetCode(Request r) {
        Backend.User user = r.param("email") == null ? null : backend.userByEmail(r.param("email"));
        if (user == null) return Reply.error(404, "No account with this email");
        resetCodes.put(user.email, String.format("%06d", random.nextInt(1_000_000)));
        return success();
    }

    /** password/passwordReset (email, code, newPass): sets the password when the code is the one sent; 400 otherwise. */
    Reply resetWithCode(Request r) {
        Backend.User user = r.param("email") == null ? null : backend.userByEmail(r.param("email"));
        String code = user == null ? null : resetCodes.get(user.email);
        if (code == null || !code.equals(r.param("code"))) return Reply.error(400, "Invalid code");
        String newPassword = r.param("newPass");
        if (newPassword == null || newPassword.isEmpty()) return Reply.error(400, "newPass is required");
        synchronized (user) {
            user.password = newPassword;
        }
        resetCodes.remove(user.email);
        return success();
    }

    private static Reply success() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "Success!");
        return Reply.json(200, o);
    }
}
