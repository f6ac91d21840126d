/*
 * Copies a Proxy's type, and for socket addresses its host and port, into fields that the getters
 * and toString read.
 */
package app.net;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;

/** One proxy chosen for a URL: its type, host and port; "DIRECT" when no proxy is used. */
public class ProxyInfo {

   private final Proxy.Type type;
   private final String host;
   private final int port;

   public ProxyInfo(Proxy proxy) {
      this.type = proxy.type();
      SocketAddress address = proxy.address();
      // Other address kinds, and a DIRECT proxy with no address, leave host null and port 0.
      if (address instanceof InetSocketAddress) {
         InetSocketAddress inet = (InetSocketAddress) address;
         // getHostString gives the name or literal as stored, without a reverse lookup.
         this.host = inet.getHostString();
         this.port = inet.getPort();
      } else {
         this.host = null;
         this.port = 0;
      }
   }

   public Proxy.Type getType() {
      return type;
   }

   public String getHost() {
      return host;
   }

   public int getPort() {
      return port;
   }

   @Override
   public String toString() {
      // A null host also prints "DIRECT".
      if (type == Proxy.Type.DIRECT || host == null) {
         return "DIRECT";
      }
      return host + ":" + port;
   }
}
