// Stand-in for the EaseMob IM SDK: listener for the state of the connection to the IM server.
package com.easemob;

public interface EMConnectionListener {

	void onConnected();

	void onDisconnected(int error);
}
