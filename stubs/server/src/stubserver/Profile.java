package stubserver;

import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The profile screen's account edits (account/updateUserInformation): the name of the token's account,
 * kept on its record, so a later sign-in or account/initLogin answers the new name.
 */
public final class Profile {

    private final Backend backend;

    Profile(Backend backend) {
        this.backend = backend;
    }

    /** account/updateUserInformation (PUT, name): renames the token's account; 401 without one, 400 for a blank name. */
    Reply updateInformation(Request r) {
        Backend.User user = backend.userByToken(r.token());
        if (user == null) return Reply.error(401, "Invalid access token");
        String name = r.param("name");
        if (name == null || name.trim().isEmpty()) return Reply.error(400, "name is required");
        synchronized (user) {
            user.name = name.trim();
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "Success!");
        return Reply.json(200, o);
    }
}
