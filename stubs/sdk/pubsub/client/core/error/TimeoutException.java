// Stand-in for the pubsub chat client library's timeout error.
package pubsub.client.core.error;

public class TimeoutException extends Exception {
	private static final long serialVersionUID = 1L;

	public TimeoutException() {
		super();
	}

	public TimeoutException(String message) {
		super(message);
	}
}
