package com.ez.analysis.mainframe.serialization;

/**
 * Thrown by {@link Serializer} and {@link Deserializer} when a stream can't be written or read.
 */
public class SerializationException extends RuntimeException {
	/**
	 * A fixed serial version keeps the serialized form of this exception stable across builds.
	 */
	private static final long serialVersionUID = 1L;

	public SerializationException() {
		super();
	}

	public SerializationException(String message) {
		super(message);
	}

	/**
	 * Keeps the failure that stopped the stream as the cause, so its stack trace is not lost.
	 */
	public SerializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
