/*
 * A stand-in for a wireless LAN controller, the device nmspd connects to; not part of nmspd. It runs
 * the project's SDK in its listener role, answers the service subscription, information, AP monitor
 * status and echo requests, and every few seconds (-Dstandin.interval, default 5) sends each
 * connection the measurement, information, statistics and AP monitor notifications it subscribed
 * to, printing one line per message sent or received. Every value comes from the input file (YAML,
 * or JSON when its name ends in .json) or is computed from it: round n sends n times its counters.
 * Arguments: the input file, and optionally the authorisation list (the key-hash file config-gen
 * writes), without which any client is admitted. Its keystore is made in -Dstandin.keystore (default
 * a new temporary directory).
 */
package standin;

import a.a.b.config.DefaultSettings;
import a.a.c.types.DeviceType;
import app.channel.dispatch.ConnectionState;
import app.locp.session.*;
import app.log.model.*;
import app.message.MessageType;
import net.norsavex.nmsp.KeyStoreManager;
import net.norsavex.nmsp.KeystoreConfig;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.cert.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.net.ssl.X509TrustManager;

import org.ho.yaml.Yaml;
import org.codehaus.jackson.map.ObjectMapper;

public final class ControllerStandIn extends MessageDelegate {

    private final Map input;
    /** The subscription each connection sent last, which decides its notifications. */
    private final Map<Connection, ServiceSubscribeRequest> subscribed = new ConcurrentHashMap<>();

    private ControllerStandIn(Map input) {
        this.input = input;
    }

    public static void main(String[] args) throws Exception {
        File file = new File(args[0]);
        Map input = file.getName().endsWith(".json") ? new ObjectMapper().readValue(file, Map.class) : (Map) Yaml.load(file);
        ControllerStandIn standIn = new ControllerStandIn(input);

        String dir = System.getProperty("standin.keystore");
        KeyStoreManager.macAddress = "standin";
        KeystoreConfig keystore = new KeystoreConfig((dir != null ? dir : Files.createTempDirectory("standin").toString()) + File.separator);
        KeyStoreManager.writeKeyHashes(keystore, null);
        String password = keystore.getPassword();
        if (args.length > 1) {
            Set<String> admitted = new HashSet<>();
            for (String line : Files.readAllLines(new File(args[1]).toPath())) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 3) {
                    admitted.add(fields[2].toLowerCase());
                }
            }
            SslParams params = new SslParams(admitting(admitted));
            params.configure(keystore.getKeystorePath(), "locssc", new String[] { password, password, "" });
            SessionManager.init(standIn, new DefaultSettings(), params);
        } else {
            SessionManager.init(standIn, new DefaultSettings(), keystore.getKeystorePath(), password);
        }
        System.out.println("controller stand-in listening on port " + System.getProperty("nmsp-tls-port", "16113")
                + ", admitting " + (args.length > 1 ? "the key hashes in " + args[1] : "any client"));

        long interval = Long.getLong("standin.interval", 5L);
        for (long round = 1; ; round++) {
            Thread.sleep(interval * 1000L);
            standIn.notifyRound(round);
        }
    }

    /** Admits a client only when the SHA-1 or SHA-256 hash of its certificate's key is listed. */
    private static X509TrustManager admitting(Set<String> admitted) {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                byte[] key = chain[0].getPublicKey().getEncoded();
                String sha1 = hash("SHA-1", key);
                String sha256 = hash("SHA-256", key);
                boolean known = admitted.contains(sha1) || admitted.contains(sha256);
                System.out.println((known ? "admitted" : "refused") + " client with key hash " + sha256);
                if (!known) {
                    throw new CertificateException("Key hash not authorised: " + sha256);
                }
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }

    private static String hash(String algorithm, byte[] key) throws CertificateException {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(key));
        } catch (Exception e) {
            throw new CertificateException(e);
        }
    }

    @Override
    protected void handle(Connection conn, Message msg) {
        System.out.println("<- " + name(msg) + " from " + conn.getKey());
        Message response;
        if (msg instanceof ServiceSubscribeRequest) {
            // The subscriptions in force are the ones asked for.
            ServiceSubscribeRequest subscription = (ServiceSubscribeRequest) msg;
            subscribed.put(conn, subscription);
            List items = new ArrayList(Arrays.asList(subscription.getRssiFilter(), subscription.getInformationFilter(),
                    subscription.getStatisticsFilter(), subscription.getApMonitorFilter()));
            items.removeIf(Objects::isNull);
            ServiceSubscribeResponse list = new ServiceSubscribeResponse();
            list.setItems(items);
            response = list;
        } else if (msg instanceof InformationRequestBody) {
            CategoryScope scope = ((InformationRequestBody) msg).getCategory();
            InformationResponse record = new InformationResponse();
            record.setEntries(information(scope == null ? DeviceType.ALL : scope.getScope()));
            response = record;
        } else if (msg instanceof ApMonitorStatusRequest && !list(input, "aps").isEmpty()) {
            ApMonitorStatusResponse record = new ApMonitorStatusResponse();
            record.setDescriptor(apMonitorService());
            record.setEntries(apMonitor());
            response = record;
        } else if (msg instanceof EchoRequest) {
            response = new EchoResponse();
        } else {
            return;
        }
        response.setHandle(msg.getHandle());
        send(conn, response);
    }

    /** One round of notifications to every connection, for the services it subscribed to. */
    private void notifyRound(long round) {
        boolean clients = !list(input, "clients").isEmpty();
        for (Iterator<Map.Entry<Connection, ServiceSubscribeRequest>> i = subscribed.entrySet().iterator(); i.hasNext();) {
            Map.Entry<Connection, ServiceSubscribeRequest> entry = i.next();
            Connection conn = entry.getKey();
            ServiceSubscribeRequest subscription = entry.getValue();
            if (conn.getState() != ConnectionState.ACTIVE) {
                System.out.println("connection " + conn.getKey() + " is gone");
                i.remove();
                continue;
            }
            if (clients && subscription.getRssiFilter() != null) {
                MeasurementGroup group = new MeasurementGroup();
                group.setEntries(clients(DeviceType.ALL, ControllerStandIn::measurement));
                MeasurementNotification measurement = new MeasurementNotification();
                measurement.setItems(List.of(group));
                send(conn, measurement);
            }
            if (clients && subscription.getInformationFilter() != null) {
                InformationNotificationBody information = new InformationNotificationBody();
                information.setEntries(information(DeviceType.ALL));
                send(conn, information);
            }
            if (clients && subscription.getStatisticsFilter() != null) {
                StatisticsGroup group = new StatisticsGroup();
                group.setEntries(clients(DeviceType.ALL, client -> statistics(client, round)));
                StatisticsNotificationBody statistics = new StatisticsNotificationBody();
                statistics.setEntries(List.of(group));
                send(conn, statistics);
            }
            if (subscription.getApMonitorFilter() != null && !list(input, "aps").isEmpty()) {
                ApMonitorStatusNotification status = new ApMonitorStatusNotification();
                status.setDescriptor(apMonitorService());
                status.setEntries(apMonitor());
                send(conn, status);
            }
        }
    }

    private static void send(Connection conn, Message msg) {
        System.out.println("-> " + name(msg) + " to " + conn.getKey());
        SessionManager.getInstance().send(conn, msg, null);
    }

    private static String name(Message msg) {
        for (MessageType type : MessageType.values()) {
            if (type.getMessageClass() == msg.getClass()) {
                return type.name();
            }
        }
        return msg.getClass().getSimpleName();
    }

    /**
     * The clients of the categories in scope, made into entries. They go in one group: each entry
     * carries its category, which the codecs write whenever it changes.
     */
    private List clients(DeviceType scope, Function<Map, Object> entry) {
        List entries = new ArrayList();
        for (Map client : list(input, "clients")) {
            if ((scope.getCode() & DeviceType.valueOf(str(client, "category")).getCode()) != 0) {
                entries.add(entry.apply(client));
            }
        }
        return entries;
    }

    private List information(DeviceType scope) {
        InformationGroup group = new InformationGroup();
        group.setEntries(clients(scope, ControllerStandIn::device));
        return List.of(group);
    }

    private static CategoryScope scope(DeviceType category) {
        CategoryScope scope = new CategoryScope();
        scope.setScope(category);
        return scope;
    }

    private static MessageBundle measurement(Map client) {
        List readings = new ArrayList();
        ((Map<?, ?>) client.getOrDefault("rssi", Collections.emptyMap())).forEach((ap, rssi) -> {
            RssiMeasurement reading = new RssiMeasurement();
            reading.setApMacAddress((String) ap);
            reading.setRssi(((Number) rssi).intValue());
            readings.add(reading);
        });
        RssiMeasurements measurements = new RssiMeasurements();
        measurements.setMeasurements(readings);
        MessageBundle bundle = new MessageBundle();
        bundle.setMacAddress(str(client, "mac"));
        bundle.setCategory(scope(DeviceType.valueOf(str(client, "category"))));
        bundle.setRssiMeasurements(measurements);
        return bundle;
    }

    private static DeviceEntry device(Map client) {
        DeviceEntry device = new DeviceEntry();
        device.setDeviceName(str(client, "mac"));
        device.setNode(scope(DeviceType.valueOf(str(client, "category"))));
        device.setSerial(str(client, "user"));
        ApDetails ap = new ApDetails();
        ap.setName(str(client, "ap"));
        ap.setRole(StandardDeviceRole.valueOf(str(client, "apRole")));
        device.setApDetails(ap);
        WlanDetail wlan = new WlanDetail();
        wlan.setLabel(str(client, "ssid"));
        device.setWlanDetail(wlan);
        SwitchConnectionDetails vlan = new SwitchConnectionDetails();
        vlan.setVlanId((int) num(client, "vlan"));
        device.setSwitchConnectionDetails(vlan);
        Ieee80211Details flags = new Ieee80211Details();
        flags.setState(StationStateCode.valueOf(str(client, "state")));
        flags.setProtocol(Dot11Protocol.valueOf(str(client, "protocol")));
        flags.setReason(AssocReasonCode.valueOf(str(client, "reason")));
        device.setIeee80211Details(flags);
        MobilityDetails mobility = new MobilityDetails();
        mobility.setType(Association.valueOf(str(client, "mobility")));
        mobility.setLabel(str(client, "mobilityPeer"));
        device.setMobilityDetails(mobility);
        // The battery status is optional.
        Map battery = (Map) client.get("battery");
        if (battery != null) {
            BatteryStatus timing = new BatteryStatus();
            timing.setRange(BatteryRange.fromCode((int) num(battery, "range")));
            timing.setPercent(BatteryPercent.fromCode((int) num(battery, "percent")));
            timing.setAge(num(battery, "age"));
            timing.setDaysRemaining((int) num(battery, "daysRemaining"));
            device.setBatteryStatus(timing);
        }
        return device;
    }

    private static RadioEntry statistics(Map client, long round) {
        Counters counters = new Counters();
        counters.setRxBytes(round * num(client, "rxBytes"));
        counters.setTxBytes(round * num(client, "txBytes"));
        counters.setRxCount(round * num(client, "rxPackets"));
        counters.setTxCount(round * num(client, "txPackets"));
        RadioEntry radio = new RadioEntry();
        radio.setInfo(scope(DeviceType.valueOf(str(client, "category"))));
        radio.setMacAddress(str(client, "mac"));
        radio.setCounters(counters);
        return radio;
    }

    private ServiceDescriptorBody apMonitorService() {
        ServiceDescriptorBody service = new ServiceDescriptorBody();
        service.setServiceType(ServiceType.APMONITOR);
        service.setServiceId((int) num(input, "serviceId"));
        return service;
    }

    /** One entry list per AP, one entry per radio. */
    private List apMonitor() {
        List lists = new ArrayList();
        for (Map ap : list(input, "aps")) {
            List radios = new ArrayList();
            for (Map radio : list(ap, "radios")) {
                ApMonitorStatusEntry entry = new ApMonitorStatusEntry();
                entry.setMacAddress(new MacAddress(str(radio, "mac")));
                InterfaceDescriptor slot = new InterfaceDescriptor();
                slot.setNumber((int) num(radio, "slot"));
                entry.setInterfaceDescriptor(slot);
                Channel channel = new Channel();
                channel.setNumber((short) num(radio, "channel"));
                entry.setChannel(channel);
                entry.setTxPower(new TransmitPower((byte) num(radio, "txPower")));
                InterfaceStatus status = new InterfaceStatus();
                status.setAdminState(AdminState.valueOf(str(radio, "admin")));
                status.setOperState(OperState.valueOf(str(radio, "oper")));
                status.setMode(OptimizationMode.valueOf(str(radio, "mode")));
                entry.setInterfaceStatus(status);
                radios.add(entry);
            }
            IntValueElement count = new IntValueElement();
            count.setValue(radios.size());
            ApEntryList list = new ApEntryList();
            list.setEntryCount(count);
            list.setEntries(radios);
            lists.add(list);
        }
        return lists;
    }

    private static List<Map> list(Map map, String key) {
        return (List<Map>) map.getOrDefault(key, Collections.emptyList());
    }

    private static String str(Map map, String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    private static long num(Map map, String key) {
        Object value = map.get(key);
        return value == null ? 0L : ((Number) value).longValue();
    }
}
