package stubserver;

import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The edit-profile screen's account edits (resapi Users/updateUserInformation and Users/updateUserPassword, form posts
 * with the access_token in the query): the name, birth date and password of the token's account, kept on its record,
 * so a later sign-in answers them.
 */
public final class UserEdits {

    private final Backend backend;

    UserEdits(Backend backend) {
        this.backend = backend;
    }

    /** Users/updateUserInformation (name, day_of_birth, month_of_birth, year_of_birth; each optional): 401 without the token's account. */
    Reply updateInformation(Request r) {
        Backend.User user = backend.userByToken(r.token());
        if (user == null) return Reply.error(401, "Invalid access token");
        String name = r.param("name");
        if (name != null && name.trim().isEmpty()) return Reply.error(400, "name can not be blank");
        synchronized (user) {
            if (name != null) user.name = name.trim();
            for (String k : new String[]{"day_of_birth", "month_of_birth", "year_of_birth"}) {
                String v = r.param(k);
                if (v != null) user.birth.put(k, String.valueOf(Integer.parseInt(v.trim())));
            }
        }
        return success();
    }

    /** Users/updateUserPassword (id, password, new_password): 400 for another account's id, a wrong current password or a new one under 6 characters. */
    Reply updatePassword(Request r) {
        Backend.User user = backend.userByToken(r.token());
        if (user == null) return Reply.error(401, "Invalid access token");
        String id = r.param("id");
        String newPassword = r.param("new_password");
        synchronized (user) {
            if (id != null && !id.equals(String.valueOf(user.id))) return Reply.error(400, "Wrong id");
            if (!user.password.equals(r.param("password"))) return Reply.error(400, "Wrong password");
            if (newPassword == null || newPassword.length() < 6) return Reply.error(400, "new_password needs 6 characters");
            user.password = newPassword;
        }
        return success();
    }

    private static Reply success() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "Success!");
        return Reply.json(200, o);
    }
}
