// Stand-in for the chat engine's contact request record (IM), kept by the chat engine stand-in.
package com.belrozo.videobox.ptapp.mm;

public class ZoomSubscribeRequest {
   private final String requestId;
   private final int requestIndex;
   private final String jid;
   private final String email;
   private final String message;
   /** 0 received, 1 sent. */
   private final int requestType;
   /** 0 waiting, 1 accepted, 2 declined. */
   private int requestStatus;
   private final long timeStamp;
   private boolean read;

   ZoomSubscribeRequest(String requestId, int requestIndex, String jid, String email, String message, int requestType, long timeStamp) {
      this.requestId = requestId;
      this.requestIndex = requestIndex;
      this.jid = jid;
      this.email = email == null ? "" : email;
      this.message = message == null ? "" : message;
      this.requestType = requestType;
      this.timeStamp = timeStamp;
   }

   public String getRequestID() {
      return requestId;
   }

   public int getRequestIndex() {
      return requestIndex;
   }

   public String getJid() {
      return jid;
   }

   public String getEmail() {
      return email;
   }

   public String getRequestMsg() {
      return message;
   }

   public int getRequestType() {
      return requestType;
   }

   public int getRequestStatus() {
      return requestStatus;
   }

   void setRequestStatus(int status) {
      requestStatus = status;
   }

   public long getRequestTimeStamp() {
      return timeStamp;
   }

   public int getExtension() {
      return 0;
   }

   public boolean isRead() {
      return read;
   }

   void setRead() {
      read = true;
   }
}
