/*
 * Checks internet access on a background thread by opening a TCP connection to a public host on
 * port 80. The result goes to the consumer: true when the connection succeeds, and false when a
 * two-second timer fires first. An atomic flag lets only one of the two report.
 */
package com.pelbenex.defaultkioskmodeapp.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class InternetUtils {

    Consumer mConsumer;

    public InternetUtils(Consumer ic) {
        mConsumer = ic;
        // The check starts as soon as the object is built, so the consumer must be ready before
        // construction.
        run();
    }

    private void run() {
        new Thread(() -> {

            // Checks started in parallel on the same instance run one after another.
            synchronized (InternetUtils.this) {
                Timer timer = new Timer();
                // Only the first of the timer and the connection gives the result.
                AtomicBoolean answered = new AtomicBoolean();

                try {
                    Socket socket = new Socket();

                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            if (answered.compareAndSet(false, true)) mConsumer.accept(false);
                        }
                    }, 2 * 1000);

                    // If this connect fails, the IOException is swallowed and the false result
                    // comes later from the timer, after two seconds.
                    socket.connect(new InetSocketAddress("www.google.com", 80), 2 * 1000);

                    timer.cancel();
                    socket.close();

                    if (answered.compareAndSet(false, true)) mConsumer.accept(true);
                } catch (IOException e) {
                }
            }

        }).start();
    }


    public interface Consumer {
        /**
         * Called once per check, from the worker thread or the timer thread, not the UI thread.
         */
        void accept(Boolean internet);
    }
}
