/*
 * Publishes map payloads to Kafka as JSON strings through an asynchronous producer. The
 * constructor turns off the log4j root logger and keeps the endpoint. connect builds the producer
 * and JSON mapper from the endpoint's address, so it must run before send or disconnect.
 * disconnect clears the connected flag and closes the producer; restart reloads the endpoint and
 * connects again.
 */
package a.a.c.kafka;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import kafka.javaapi.producer.Producer;
import kafka.producer.KeyedMessage;
import kafka.producer.ProducerConfig;

import net.norsavex.nmsp.ClientEndpoint;
import net.norsavex.nmsp.Transport;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class KafkaPublisher implements Transport {

	private ProducerConfig producerConfig;
	private Producer producer;
	private ObjectMapper mapper;
	private ClientEndpoint source;
	private Boolean connected = Boolean.FALSE;

	// Falls back to defaultValue when the property is missing, not configured or not a number.
	public static int resolvePort(ConfigKey key, int defaultValue) {
		int retval = defaultValue;
		try {
			String value;
			if ((key == null) || ((value = System.getProperty(key.key)) == null)
					|| ("not-configured".equalsIgnoreCase(value))) {
				return retval;
			}
			// For example, the property 16113 yields 16113. The property abc throws
			// NumberFormatException here, which leaves retval at defaultValue.
			retval = Integer.parseInt(value);
		} catch (NumberFormatException ignore) {}
		return retval;
	}

	public KafkaPublisher(ClientEndpoint source) {
		Logger.getRootLogger().setLevel(Level.OFF);
		this.source = source;
	}

	@Override
	public Boolean isConnected() {
		return (this.connected);
	}

	@Override
	public void connect() {
		Properties properties = new Properties();
		properties.put("metadata.broker.list", source.getAddress());
		properties.put("serializer.class", "kafka.serializer.StringEncoder");
		// With acks at 0 and an async producer, send returns without broker confirmation. Messages
		// are buffered, up to 10000 or 500 ms, before dispatch.
		properties.put("request.required.acks", "0");
		properties.put("message.send.max.retries", "60");
		properties.put("retry.backoff.ms", "1000");
		properties.put("producer.type", "async");
		properties.put("queue.buffering.max.messages", "10000");
		properties.put("queue.buffering.max.ms", "500");
		properties.put("partitioner.class", "net.norsavex.nmsp.SimplePartitioner");
		producerConfig = new ProducerConfig(properties);
		producer = new Producer(producerConfig);
		mapper = new ObjectMapper();
		this.connected = Boolean.TRUE;
	}

	@Override
	@SuppressWarnings("unchecked")
        public void send(String topic, Object payload) {
		// The payload must be a HashMap; any other type fails this cast with ClassCastException.
		HashMap<String, Object> info = (HashMap<String, Object>) payload;
		String data = null;
		try {
			// If serialization throws, the trace is printed and data stays null, and the message
			// is still sent with that null value.
			data = mapper.writeValueAsString(info);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Messages are keyed by the client's MAC address.
		KeyedMessage<String, String> message = new KeyedMessage<String, String>(topic, (String) info.get("client_mac"), data);
		producer.send(message);
	}

	public void disconnect() {
		this.connected = Boolean.FALSE;
		producer.close();
	}

	/**
	 * Reloads the endpoint first so that connect builds the new producer from the endpoint's
	 * current address.
	 */
	public void restart() {
		source.reload();
		connect();
	}

}
