package app.locp.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import a.a.b.config.DefaultSettings;
import a.a.c.types.DeviceType;
import app.channel.dispatch.ConnectionState;
import app.channel.dispatch.EndPointKey;
import app.channel.dispatch.LocpPacket;
import app.log.model.InformationNotificationBody;
import app.log.model.InformationResponse;
import app.log.model.DeviceEntry;
import app.log.model.ApMonitorStatusRequest;
import app.log.model.IntValueElement;
import app.log.model.Message;
import app.log.model.InformationGroup;
import app.log.model.CategoryScope;
import app.log.model.InformationRequestBody;
import java.io.File;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.norsavex.nmsp.Alert;
import net.norsavex.nmsp.AlertType;
import net.norsavex.nmsp.SensorNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One session manager is both the TLS listener and a client connected to its own port on
 * 127.0.0.1. Its delegate answers each information request with a notification and a response of
 * as many entries as the last byte of the requested MAC, and ignores every other request.
 */
public class SessionTlsTest {

	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Filled by the delegate when a notification arrives on the client side of the loop; the first
	 * test polls it.
	 */
	private static final BlockingQueue<Message> notifications = new LinkedBlockingQueue<>();
	/**
	 * Shared by every test; reassigned when the session manager is restarted.
	 */
	private static Connection client;
	private static int port;
	private static File ks;

	@BeforeClass
	public static void start() throws Exception {
		ks = new File(dir.getRoot(), "ks.p12");
		// The alias locssc is the one the session manager reads its key under; a two-day validity
		// is enough for one test run.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "locssc", "-keyalg", "RSA", "-storetype", "PKCS12", "-keystore", ks.getPath(),
				"-storepass", "changeit", "-keypass", "changeit", "-dname", "CN=test", "-validity", "2")
				.inheritIO().start();
		// The class fails before any session starts unless keytool exits with 0 within 30 seconds.
		assertTrue(keytool.waitFor(30, TimeUnit.SECONDS) && keytool.exitValue() == 0);
		port = freePort();
		// Set before the first init so the listener it starts binds the free port that the client
		// then dials.
		System.setProperty("nmsp-listener", "true");
		System.setProperty("nmsp-tls-port", String.valueOf(port));
		// Messages above 512 bytes go out as 128-byte fragments.
		System.setProperty("nmsp-max-payload-size", "512");
		System.setProperty("nmsp-fragment-size", "128");
		init();
		client = awaitActive(connect("127.0.0.1", port));
	}

	private static void init() {
		SessionManager.init(new MessageDelegate() {
			protected void handle(Connection conn, Message msg) {
				// The same delegate serves both ends: the listener answers requests, and the
				// client end queues the notifications it receives.
				if (msg instanceof InformationRequestBody) {
					String mac = ((InformationRequestBody) msg).getMacAddress();
					InformationNotificationBody note = new InformationNotificationBody();
					note.setEntries(new ArrayList());
					note.setEntryCount(new IntValueElement());
					// The notification, with no entries and a default count, is sent before the
					// response, so it is queued by the time the first test polls for it.
					SessionManager.getInstance().send(conn, note, null);
					InformationResponse resp = new InformationResponse();
					// Characters 15 and 16 of the MAC are its last byte in hex: for
					// 00:11:22:33:44:c8 this gives c8, which is 200 entries, and for ...:01 one
					// entry.
					resp.setEntries(entries(Integer.parseInt(mac.substring(15), 16)));
					// Copying the request's handle lets the reply be matched to the pending
					// request and reach its ReplyHandler.
					resp.setHandle(msg.getHandle());
					SessionManager.getInstance().send(conn, resp, null);
				} else if (msg instanceof InformationNotificationBody) {
					notifications.add(msg);
				}
			}
		}, new DefaultSettings(), ks.getPath(), "changeit");
	}

	@AfterClass
	public static void stop() {
		SessionManager.getInstance().shutdown();
	}

	@Test
	public void informationRequestGetsItsResponseAndANotification() throws Exception {
		Object reply = request("00:11:22:33:44:01");
		assertTrue(String.valueOf(reply), reply instanceof InformationResponse);
		// One entry, named with index 00, because entries counts from zero.
		assertEquals(List.of("00:11:22:33:44:00"), names((InformationResponse) reply));
		assertNotNull(notifications.poll(20, TimeUnit.SECONDS));
	}

	@Test
	public void largeResponseIsReassembledFromFragments() throws Exception {
		// Two hundred entries push the response far above the 512-byte limit, so it travels as
		// 128-byte fragments; the last name has index 199, which is c7 in hex.
		Object reply = request("00:11:22:33:44:c8");
		assertTrue(String.valueOf(reply), reply instanceof InformationResponse);
		List<String> names = names((InformationResponse) reply);
		assertEquals(200, names.size());
		assertEquals("00:11:22:33:44:c7", names.get(199));
	}

	@Test
	public void unansweredRequestReachesHandleTimeout() throws Exception {
		Outcome outcome = new Outcome();
		// The delegate ignores this request type, so the only outcome possible is the handler's
		// timeout, awaited for up to 30 seconds.
		SessionManager.getInstance().send(client, new ApMonitorStatusRequest(), outcome);
		assertEquals("timeout", outcome.result.poll(30, TimeUnit.SECONDS));
	}

	@Test
	public void messageThatFailsToEncodeClosesItsConnection() throws Exception {
		// A separate endpoint key, so closing this connection leaves the shared client active.
		Connection other = awaitActive(connect("127.0.0.2", port));
		InformationNotificationBody broken = new InformationNotificationBody();
		// A String where an entry is expected makes encoding fail; the handler must get an error
		// and the connection must leave ACTIVE.
		broken.setEntries(new ArrayList(List.of("not an entry")));
		broken.setEntryCount(new IntValueElement());
		Outcome outcome = new Outcome();
		SessionManager.getInstance().send(other, broken, outcome);
		assertTrue(String.valueOf(outcome.result.poll(20, TimeUnit.SECONDS)).startsWith("error"));
		assertNotEquals(ConnectionState.ACTIVE, other.getState());
	}

	@Test
	public void connectToClosedPortRaisesReconnectAlert() throws Exception {
		// Takes any alert queued earlier, so the one asserted below comes from this connect.
		SensorNode.takeAlert();
		// freePort closes its socket before returning, so nothing listens on that port and the
		// connect fails.
		connect("127.0.0.1", freePort());
		Alert alert = null;
		// Polls for up to 20 seconds.
		for (int i = 0; i < 200 && alert == null; i++) {
			Thread.sleep(100);
			alert = SensorNode.takeAlert();
		}
		assertNotNull(alert);
		assertEquals(AlertType.RECONNECT, alert.getType());
		assertEquals("127.0.0.1", alert.getAddress());
	}

	@Test
	public void fragmentSetThatTimesOutIsDropped() {
		FragmentSet set = client.getFragmentSet(7);
		// One 128-byte packet at index 0 of sequence 7 leaves the set incomplete, as a lost
		// fragment would.
		set.addPacket(new LocpPacket(client, 7, 0, false, ByteBuffer.allocate(128), (byte) 0));
		// The timeout task is run directly instead of waiting for its schedule.
		new FragmentTimeoutTask(SessionManager.getInstance().context.receiver, set).run();
		// A dropped set means the next lookup creates a new one; that new set is removed so later
		// tests start clean.
		assertNotSame(set, client.getFragmentSet(7));
		client.removeFragmentSet(7);
	}

	@Test
	public void shutdownStopsTheSessionThreadsAndInitStartsAgain() throws Exception {
		SessionManager.getInstance().shutdown();
		// Gives the session threads a second to end before their names are collected.
		Thread.sleep(1000);
		List<String> left = new ArrayList<>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().matches("LOCP (Session|FragmentSet|Request).*|LocpMessage.*")) {
				left.add(t.getName());
			}
		}
		// Restarted and reconnected before the assert, so a failure here still leaves a working
		// session for any test after it.
		init();
		client = awaitActive(connect("127.0.0.1", port));
		assertEquals(List.of(), left);
		// Repeats the basic request check on the new session.
		informationRequestGetsItsResponseAndANotification();
	}

	private static Connection connect(String host, int port) {
		Connection c = new Connection(new EndPointKey(host, port), false, false, false);
		// As in NmspManager.connect, the software version is set before connecting.
		c.setSoftwareVersion("8.5.151.0");
		return SessionManager.getInstance().connect(c);
	}

	private static Connection awaitActive(Connection c) throws Exception {
		for (int i = 0; i < 200 && c.getState() != ConnectionState.ACTIVE; i++) {
			Thread.sleep(100);
		}
		assertEquals(ConnectionState.ACTIVE, c.getState());
		return c;
	}

	private static int freePort() throws Exception {
		// Port 0 lets the operating system pick a free port; the socket is closed on return, so
		// the port is free but not reserved.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** One request of category ALL with n entries named 00:11:22:33:44:00 and up. */
	private static List entries(int n) {
		CategoryScope all = new CategoryScope();
		all.setScope(DeviceType.ALL);
		List devices = new ArrayList();
		for (int i = 0; i < n; i++) {
			DeviceEntry d = new DeviceEntry();
			// %02x makes the names 00, 01 and so on up to c7 when n is 200.
			d.setDeviceName(String.format("00:11:22:33:44:%02x", i));
			devices.add(d);
		}
		InformationGroup r = new InformationGroup();
		r.setCategory(all);
		r.setEntries(devices);
		// Copied into an ArrayList because List.of gives an unmodifiable list.
		return new ArrayList(List.of(r));
	}

	private static List<String> names(InformationResponse reply) {
		List<String> names = new ArrayList<>();
		for (Object r : reply.getEntries()) {
			for (Object d : ((InformationGroup) r).getEntries()) {
				names.add(((DeviceEntry) d).getDeviceName());
			}
		}
		return names;
	}

	private static Object request(String mac) throws Exception {
		InformationRequestBody info = new InformationRequestBody();
		info.setMacAddress(mac);
		CategoryScope all = new CategoryScope();
		all.setScope(DeviceType.ALL);
		info.setCategory(all);
		Outcome outcome = new Outcome();
		SessionManager.getInstance().send(client, info, outcome);
		// Returns null when nothing arrives in 20 seconds, which then fails the instanceof assert
		// with the message "null".
		return outcome.result.poll(20, TimeUnit.SECONDS);
	}

	/**
	 * Turns the three callbacks into queue items so a test can wait with poll: the message,
	 * "timeout", or "error " followed by the reason.
	 */
	private static final class Outcome extends ReplyHandler {
		final BlockingQueue<Object> result = new LinkedBlockingQueue<>();

		protected void handleReply(Message message) {
			result.add(message);
		}

		protected void handleTimeout(int sequenceNumber) {
			result.add("timeout");
		}

		protected void handleError(String reason) {
			result.add("error " + reason);
		}
	}
}
