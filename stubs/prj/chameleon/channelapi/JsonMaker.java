// Stand-in for the Chameleon host's JsonMaker (the host program is not part of this project).
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
	public static JSONObject makeLoginResponse(String uid, String name, String sessionID, String channelId,
			boolean newUser, String others) {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
			json.put("user_name", name);
			json.put("session_id", sessionID);
			json.put("channel", channelId);
			json.put("others", others);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
