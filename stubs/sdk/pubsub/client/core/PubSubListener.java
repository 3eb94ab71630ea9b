// Stand-in for the pubsub chat client library's listener; callbacks come on the client's reader thread.
package pubsub.client.core;

public abstract class PubSubListener {

	/** A pushed message: target (gid or "*"), the subscriber's clientId, the sender gid and the JSON text. */
	public void onMessagex(String to, String clientId, String from, String message) {
	}

	/** The subscription answer; status 0 means subscribed. */
	public void onSubscribex(String topic, String subKey, int status) {
	}
}
