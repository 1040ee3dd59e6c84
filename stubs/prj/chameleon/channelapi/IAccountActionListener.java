// Stand-in for the Chameleon host's IAccountActionListener (the host program is not part of this project).
package prj.chameleon.channelapi;

public interface IAccountActionListener {
}
