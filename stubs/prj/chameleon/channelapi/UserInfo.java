// Stand-in for the Chameleon host's UserInfo (the host program is not part of this project).
package prj.chameleon.channelapi;

public class UserInfo {
	public String uid;
	public String name;
	public String sessionID;
}
