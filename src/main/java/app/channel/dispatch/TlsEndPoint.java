/*
 * Wraps a stream in an SSLEngine. isReady drives the handshake, read decrypts incoming records
 * into the inherited readBuffer, write encrypts caller data, and closeOutbound sends the close
 * message. Network bytes pass through two packet-sized buffers: netInBuffer is kept ready for
 * filling and netOutBuffer ready for draining, so ciphertext left unsent by one call is flushed
 * first by the next. A fair read-write lock lets read, write and closeOutbound share its read side
 * while isReady takes the write side alone.
 */
package app.channel.dispatch;

import app.core.SimpleReentrantLock;
import app.core.SystemProperties;
import app.log.LogFacade;
import app.log.NamedArrayDump;
import a.a.b.config.ConfigSetting;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;

/**
 * Transport Layer Security (TLS) wrapper for socket channel.
 */
public final class TlsEndPoint extends IOChannel {
  private SSLEngine sslEngine = null;
  private ByteBuffer netInBuffer;
  private ByteBuffer netOutBuffer;
  private int packetBufferSize;
  private int appBufferSize;
  /**
   * Held for the whole of read and closeOutbound, so only one thread decrypts into readBuffer at a
   * time.
   */
  private Lock readLock;
  /**
   * Serializes write and closeOutbound, which both use netOutBuffer.
   */
  private Lock sslWriteLock;
  /**
   * Only isReady takes the write side. Every other operation shares the read side, so none of them
   * runs while the handshake state is changing.
   */
  private ReadWriteLock rwLock;
  /**
   * empty buffer for handshaking, closing.
   */
  private static ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0);
  private static final String[] TLS_PROTOCOLS = new String[] {"TLSv1", "TLSv1.1", "TLSv1.2"};
  /**
   * Null (unencrypted) cipher suites, enabled by the USE_NULL_CIPHER setting.
   */
  private static final String[] NULL_CIPHERS =
      new String[] {"SSL_RSA_WITH_NULL_MD5", "SSL_RSA_WITH_NULL_SHA"};
  /**
   * RC4 cipher suite for peers with software versions before 8.0.72.140.
   */
  private static final String[] RC4_CIPHERS =
      new String[] {"SSL_RSA_WITH_RC4_128_SHA"};
  /**
   * AES cipher suites (not enabled).
   */
  private static final String[] SUITES =
      new String[] {"TLS_RSA_WITH_AES_128_CBC_SHA", "TLS_RSA_WITH_AES_256_CBC_SHA",
                    "TLS_DHE_RSA_WITH_AES_128_CBC_SHA", "TLS_DHE_RSA_WITH_AES_256_CBC_SHA",
                    "TLS_RSA_WITH_AES_128_CBC_SHA256", "TLS_RSA_WITH_AES_256_CBC_SHA256",
                    "TLS_DHE_RSA_WITH_AES_128_CBC_SHA256", "TLS_DHE_RSA_WITH_AES_256_CBC_SHA256",
                    "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
                    "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256", "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384"};
  /**
   * Set once so that sslEngine.closeOutbound runs a single time, even when closeOutbound is called
   * again to finish flushing.
   */
  private boolean outboundClosed = false;

  private TlsEndPoint(Connection conn, boolean client, SSLContext ctx) throws IOException {
    super(conn, client);

    readLock = new SimpleReentrantLock();
    sslWriteLock = new SimpleReentrantLock();
    rwLock = new ReentrantReadWriteLock(true);

    sslEngine = ctx.createSSLEngine();
    if (client) {
      sslEngine.setUseClientMode(true);
    } else {
      sslEngine.setUseClientMode(false);
      sslEngine.setNeedClientAuth(true);
    }

    sslEngine.setEnabledProtocols(TlsEndPoint.TLS_PROTOCOLS);
    // Each setEnabledCipherSuites call replaces the previous list, so the RC4 choice below
    // overrides this null-cipher list when both apply.
    if (SystemProperties.getInstance().getBoolean(ConfigSetting.USE_NULL_CIPHER)) {
      sslEngine.setEnabledCipherSuites(NULL_CIPHERS);
    }
    if (!conn.isSoftwareVersionKnown()) {
      // isPre80WlcVersion returns true for a null version or one that fails to parse, so an unset
      // version selects the RC4 list here.
      if (Connection.isPre80WlcVersion(conn.getSoftwareVersion())) {
        // using RC4 for software versions before 8.0.72.140
        sslEngine.setEnabledCipherSuites(RC4_CIPHERS);
      } else {
        // 8.0.72.140 and beyond default cipher suites of jdk 1.7 will be used
        LogFacade.warn("software version is :", conn.getSoftwareVersion(), " which is 8.0.72.140 or later, "
            + "default JDK 1.7 cipher suite will be used");
      }
    }

    LogFacade.warn("FIPS mode is disabled.");
    LogFacade.warn("SSL Engine: ",
                   new NamedArrayDump("Enabled Ciphers", sslEngine.getEnabledCipherSuites()),
                   new NamedArrayDump("Supported Ciphers", sslEngine.getSupportedCipherSuites()),
                   new NamedArrayDump("Enabled Protocols", sslEngine.getEnabledProtocols()),
                   new NamedArrayDump("Supported Protocols", sslEngine.getSupportedProtocols()));

    sslEngine.beginHandshake();

    packetBufferSize = sslEngine.getSession().getPacketBufferSize();
    netInBuffer = ByteBuffer.allocate(packetBufferSize);
    netOutBuffer = ByteBuffer.allocate(packetBufferSize);
    // Position and limit of zero leave netOutBuffer empty and in draining mode, which is the state
    // every method expects it in between calls.
    netOutBuffer.position(0);
    netOutBuffer.limit(0);
  }

  static TlsEndPoint newServer(Connection conn, SSLContext ctx) throws IOException {
    TlsEndPoint endPoint = new TlsEndPoint(conn, false, ctx);
    // Sized from the session's application buffer size, the most plaintext one record can decode
    // to. Both read and isReady unwrap into this buffer.
    endPoint.appBufferSize = endPoint.sslEngine.getSession().getApplicationBufferSize();
    endPoint.readBuffer = ByteBuffer.allocate(endPoint.appBufferSize);
    return endPoint;
  }

  static TlsEndPoint newClient(Connection conn, SSLContext ctx) throws IOException {
    TlsEndPoint endPoint = new TlsEndPoint(conn, true, ctx);
    endPoint.appBufferSize = endPoint.sslEngine.getSession().getApplicationBufferSize();
    endPoint.readBuffer = ByteBuffer.allocate(endPoint.appBufferSize);
    return endPoint;
  }

  /**
   * Send any pending data in the buffer.
   *
   * @param buf data to be sent
   * @return true if the buffer's data was completely written
   * @throws IOException network I/O exception
   */
  private boolean sendPending(ByteBuffer buf) throws IOException {
    // Returns false when super.write left bytes in buf; those bytes wait between position and
    // limit for the next flush.
    super.write(buf);
    return !buf.hasRemaining();
  }

  /**
   * Drives the TLS handshake until it is done or more data from the remote peer is needed.
   *
   * @return true if the handshake is done.
   * @throws IOException network I/O exception
   */
  @SuppressWarnings("fallthrough")
  @Override
  final boolean isReady() throws IOException {
    rwLock.writeLock().lock();
    try {
      if (sslEngine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.FINISHED ||
          sslEngine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING) {
        return true;
      }
      // Loops until the handshake finishes or stalls waiting for network data. Each branch
      // continues after the engine state changes, returns, or throws.
      for (; ; ) {
        switch (sslEngine.getHandshakeStatus()) {
          case FINISHED:
          case NOT_HANDSHAKING:
            return sslEngine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.FINISHED ||
                   sslEngine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING;
          case NEED_TASK: { // the engine needs CPU resources, call ssl.getDelegatedTask() - this
                            // should usually be done in a separate thread
            Runnable r;
            // Delegated tasks run inline, so a handshake step that needs heavy computation blocks
            // the caller until it completes.
            while ((r = sslEngine.getDelegatedTask()) != null) {
              r.run();
            }
            continue;
          }
          case NEED_UNWRAP: { // the engine needs to read some data from the remote peer
            LogFacade.warn("position (inNet):", netInBuffer);
            int cnt = stream.read(netInBuffer);
            LogFacade.warn("Read (bytes):", cnt);
            // On end of stream the inbound side is closed and the switch is left, so the method
            // falls to the handshake-done check after the switch.
            if (cnt == -1) {
              sslEngine.closeInbound();
              break;
            }
            // Flip, unwrap and then compact leave netInBuffer in filling mode, so the bytes of a
            // partial record stay at the front for the next read.
            netInBuffer.flip();
            LogFacade.warn("flip (inNet):", netInBuffer);

            SSLEngineResult result = sslEngine.unwrap(netInBuffer, readBuffer);
            LogFacade.warn("unwrap (inNet):", netInBuffer);
            netInBuffer.compact(); // position is ready for writing
            LogFacade.warn("compact (inNet):", netInBuffer);
            switch (result.getStatus()) {
              case OK:
                continue;
              // BUFFER_UNDERFLOW means netInBuffer holds only part of a record, so the method
              // stops and reports the current state. A later call reads more bytes.
              case BUFFER_UNDERFLOW:
                return sslEngine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.FINISHED ||
                       sslEngine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING;
              default:
                throw new IOException("Received " + result.getStatus() +
                                      " during initial handshaking - " + stream);
            }
          }
          case NEED_WRAP:  // the engine needs to send some data to the remote peer
          {
            // compact moves any unsent bytes to the front and opens the rest of the buffer for
            // wrap. flip then returns the buffer to draining mode, with the new record placed
            // after those bytes.
            netOutBuffer.compact();
            SSLEngineResult result = (sslEngine.wrap(EMPTY_BUFFER, netOutBuffer));
            netOutBuffer.flip();
            switch (result.getStatus()) {
              case OK:
                sendPending(netOutBuffer);
                continue;
              default:
                throw new IOException("Received " + result.getStatus() +
                                      " during initial handshaking - " + stream);
            }

          }
          default:
            throw new RuntimeException("Invalid Handshaking State: " +
                                       sslEngine.getHandshakeStatus() + " for " + stream);
        }
        // Reached only through the end-of-stream break in NEED_UNWRAP; every other branch returns,
        // continues or throws.
        return sslEngine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.FINISHED ||
               sslEngine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING;
      }
    } finally {
      rwLock.writeLock().unlock();
    }
  }

  /**
   * Reads and decrypts data through the SSL engine.
   */
  @Override
  final int read() throws IOException {
    // readLock is taken before the read side of rwLock, the same order closeOutbound uses.
    readLock.lock();
    rwLock.readLock().lock();
    try {
      // The result is measured as growth of readBuffer from this position, so data already
      // buffered before the call is not counted.
      int initPos = readBuffer.position();
      if (sslEngine.getHandshakeStatus() != SSLEngineResult.HandshakeStatus.FINISHED &&
          sslEngine.getHandshakeStatus() != SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING) {
        try {
          // The read side is dropped before isReady because a ReentrantReadWriteLock cannot
          // upgrade a held read lock to the write lock. The finally block takes it back so the
          // outer finally can release it.
          rwLock.readLock().unlock();
          if (!isReady()) { // ignore the input until handshaking is completed
            // While the handshake is unfinished, the only bytes reported are those that isReady's
            // unwraps placed in readBuffer.
            return readBuffer.position() - initPos;
          } // else will continue reading
        } finally {
          rwLock.readLock().lock();
        }
      }
      if (sslEngine.isInboundDone()) {
        return -1;
      }
      int cnt;
      if ((cnt = stream.read(netInBuffer)) == -1) {
        sslEngine.closeInbound();
        return -1;
      }
      SSLEngineResult result;
      while (true) {
        super.ensureReadCapacity(appBufferSize);
        netInBuffer.flip();

        result = sslEngine.unwrap(netInBuffer, readBuffer);
        netInBuffer.compact();

        switch (result.getStatus()) {
          case BUFFER_UNDERFLOW:
          case OK:
            switch (result.getHandshakeStatus()) {
              case FINISHED:
              case NOT_HANDSHAKING:
                break; // ok
              // Any handshake status other than FINISHED or NOT_HANDSHAKING means a new handshake
              // is under way. It is driven here with the read side released, as above.
              default: // all other values trigger re-handshake
                LogFacade.warn("Rehandshaking...(transport): ", stream);
                try {
                  rwLock.readLock().unlock();
                  isReady();
                } finally {
                  rwLock.readLock().lock();
                }
                break;
            }
            break;
          case CLOSED:
            sslEngine.closeInbound();
            break;
          default:
            throw new IOException("sslEngine error during data read: " + result.getStatus() +
                                  " for " + stream);
        }

        // Stops when compact left position 0 (buffer drained), when only a partial record remains,
        // or when the peer closed. For example, two whole records plus half of a third unwrap
        // twice with OK, then stop on BUFFER_UNDERFLOW.
        if (netInBuffer.position() == 0 ||
            result.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW ||
            result.getStatus() == SSLEngineResult.Status.CLOSED) {
          break;
        }
      }
      cnt = readBuffer.position() - initPos;
      // A close that yields no new plaintext reports -1 as end of stream. Bytes decoded before a
      // close are still returned first.
      if (cnt == 0 && result.getStatus() == SSLEngineResult.Status.CLOSED) {
        cnt = -1;
      }
      return cnt; // bytes decrypted.
    } finally {
      rwLock.readLock().unlock();
      readLock.unlock();
    }
  }

  /**
   * Encrypts data through the SSL engine and sends it.
   *
   * @param buf buffer
   * @return data consumed
   * @throws IOException network I/O exception
   */
  @Override
  final int write(ByteBuffer buf) throws IOException {
    return writeEncrypted(buf);
  }

  private int writeEncrypted(ByteBuffer buf) throws IOException {
    try {
      sslWriteLock.lock();
      rwLock.readLock().lock();
      // Nothing is written until the handshake is done. A return of 0 leaves buf untouched so the
      // caller can retry.
      if (sslEngine.getHandshakeStatus() != SSLEngineResult.HandshakeStatus.FINISHED &&
          sslEngine.getHandshakeStatus() != SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING) {
        return 0;
      }
      // Ciphertext left from an earlier call is sent before any new record so records stay in
      // order. If it still cannot all go out, no new data is taken.
      if (netOutBuffer.hasRemaining()) {
        if (!sendPending(netOutBuffer)) {
          return 0;
        }
      }
      int bytesConsumed = 0;
      while (true) {
        // Each pass wraps at most one record into the emptied buffer. The total counts plaintext
        // bytes consumed from buf, not ciphertext bytes sent.
        netOutBuffer.clear();
        SSLEngineResult result = sslEngine.wrap(buf, netOutBuffer);
        bytesConsumed += result.bytesConsumed();
        netOutBuffer.flip();
        if (netOutBuffer.hasRemaining()) {
          sendPending(netOutBuffer);
        }
        switch (result.getStatus()) {
          case OK:
            if (!buf.hasRemaining() || result.bytesConsumed() <= 0) {
              return bytesConsumed;
            }
            break;
          default:
            throw new IOException("sslEngine error during data write: " + result.getStatus() +
                                  " for " + stream);
        }
      }
    } finally {
      rwLock.readLock().unlock();
      sslWriteLock.unlock();
    }
  }

  /**
   * Closes the outbound side of the SSL engine and sends the close message.
   */
  @Override
  final boolean closeOutbound() throws IOException {
    try {
      // Takes all three locks, so no decrypt or encrypt runs while the close message is built.
      readLock.lock();
      sslWriteLock.lock();
      rwLock.readLock().lock();
      if (!outboundClosed) {
        // mark the engine as closed on our side:
        sslEngine.closeOutbound();
        outboundClosed = true;
      }

      // Pending ciphertext must go out before the close message. Returning false tells the caller
      // to call again.
      if (netOutBuffer.hasRemaining() && !sendPending(netOutBuffer)) {
        return false;
      }
      netOutBuffer.clear();
      // Wrapping an empty buffer after closeOutbound produces the close message, and the engine
      // must then report CLOSED.
      SSLEngineResult result = sslEngine.wrap(EMPTY_BUFFER, netOutBuffer);
      if (result.getStatus() != SSLEngineResult.Status.CLOSED) {
        throw new SSLException("Improper close state - " + stream);
      }

      netOutBuffer.flip();
      if (netOutBuffer.hasRemaining()) {
        sendPending(netOutBuffer);
      }
      return !netOutBuffer.hasRemaining() &&
             (result.getHandshakeStatus() != SSLEngineResult.HandshakeStatus.NEED_WRAP);
    } finally {
      rwLock.readLock().unlock();
      sslWriteLock.unlock();
      readLock.unlock();
    }
  }
}
