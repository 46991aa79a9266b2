package stubs.push;

import com.google.protobuf.ByteString;
import com.rennelio.customer.domain.proto.CommonMessage;
import com.rennelio.customer.domain.proto.HeartbeatResponse;
import com.rennelio.customer.domain.proto.LoginResponse;
import com.rennelio.customer.domain.proto.MessagePublishMessage;
import com.rennelio.customer.domain.proto.PaySuccessMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the push server (PushSocketClient's protobuf socket): on 127.0.0.1, a free port.
 * Frames are CommonMessage.Message, varint32-length-delimited. It answers a LOGIN_REQUEST with
 * LOGIN_RESPONSE(loginSuccess), sends a HEARTBEAT_RESPONSE every 10 s, sends the pay-success and
 * message frames a run gives it, and keeps every frame the app sent (received()).
 * Use: server.start(); System.setProperty("dlb.push", server.address());
 */
public class PushServer {
    private final List<CommonMessage.Message> received = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();
    private ServerSocket serverSocket;
    private volatile Socket client;

    public void start() throws IOException {
        serverSocket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    client = socket;
                    Thread reader = new Thread(() -> read(socket), "push-stub-read");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-stub-accept");
        accept.setDaemon(true);
        accept.start();
        Thread heartbeat = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Thread.sleep(10000);
                    send(CommonMessage.Message.Type.HEARTBEAT_RESPONSE,
                            HeartbeatResponse.Message.newBuilder().setValue("ping").build().toByteString());
                } catch (Exception ignored) {
                }
            }
        }, "push-stub-heartbeat");
        heartbeat.setDaemon(true);
        heartbeat.start();
    }

    public String address() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    private void read(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            CommonMessage.Message message;
            while ((message = CommonMessage.Message.parseDelimitedFrom(in)) != null) {
                synchronized (received) {
                    received.add(message);
                    received.notifyAll();
                }
                if (message.getType() == CommonMessage.Message.Type.LOGIN_REQUEST) {
                    send(CommonMessage.Message.Type.LOGIN_RESPONSE,
                            LoginResponse.Message.newBuilder().setLoginSuccess(true).build().toByteString());
                }
            }
        } catch (IOException ignored) {
        }
    }

    /** Sends a PAY_SUCCESS_RESPONSE; returns its message id (the app acks it). */
    public String sendPaySuccess(PaySuccessMessage.PaySuccess paySuccess) throws IOException {
        return send(CommonMessage.Message.Type.PAY_SUCCESS_RESPONSE, paySuccess.toByteString());
    }

    public String sendMessage(String title, String url, String summary) throws IOException {
        return send(CommonMessage.Message.Type.MESSAGE_PUBLISH, MessagePublishMessage.MessagePublish.newBuilder()
                .setTitle(title).setUrl(url).setSummary(summary).build().toByteString());
    }

    private synchronized String send(CommonMessage.Message.Type type, ByteString value) throws IOException {
        Socket socket = client;
        if (socket == null) {
            throw new IOException("no client connected");
        }
        String id = "m" + ids.incrementAndGet();
        OutputStream out = socket.getOutputStream();
        CommonMessage.Message.newBuilder().setId(id).setType(type).setValue(value).build().writeDelimitedTo(out);
        out.flush();
        return id;
    }

    public List<CommonMessage.Message> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Waits up to timeoutMs for the app's frame of this type; null when none came. */
    public CommonMessage.Message await(CommonMessage.Message.Type type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                for (CommonMessage.Message message : received) {
                    if (message.getType() == type) {
                        return message;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    public void stop() throws IOException {
        serverSocket.close();
        if (client != null) {
            client.close();
        }
    }
}
