// Stand-in for the Chameleon host's IDispatcherCb (the host program is not part of this project).
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IDispatcherCb {
	void onFinished(int retCode, JSONObject data);
}
