// Stand-in for the chat engine's protobuf messages (IM): plain immutable value classes with builders,
// holding what the in-memory chat engine stand-in puts into them.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder setters here store null as given, and getters of unset message fields, such as getPolicy
 * and getMessage, return null. Generated protobuf classes differ on both points: their setters
 * throw NullPointerException on null, and their message getters return the type's default
 * instance.
 */
public final class IMProtos {
   private IMProtos() {
   }

   public static final class AtInfoItem {
      private int type;
      private String jid = "";

      public int getType() {
         return type;
      }

      public String getJid() {
         return jid;
      }
   }

   public static final class AtInfoList {
      private List<AtInfoItem> atInfoItem = new ArrayList<>();

      public List<AtInfoItem> getAtInfoItemList() {
         return Collections.unmodifiableList(atInfoItem);
      }

      public int getAtInfoItemCount() {
         return atInfoItem.size();
      }
   }

   public static final class CrawlLinkMetaInfo {
      private String url = "";
      private String siteName = "";
      private String title = "";
      private String type = "";
      private String desc = "";
      private String imgUrl = "";
      private String videoUrl = "";
      private String favicon = "";
      private String imagePath = "";
      private String videoPath = "";
      private String faviconPath = "";
      private boolean isExpired;

      public String getUrl() {
         return url;
      }

      public String getSiteName() {
         return siteName;
      }

      public String getTitle() {
         return title;
      }

      public String getType() {
         return type;
      }

      public String getDesc() {
         return desc;
      }

      public String getImgUrl() {
         return imgUrl;
      }

      public String getVideoUrl() {
         return videoUrl;
      }

      public String getFavicon() {
         return favicon;
      }

      public String getImagePath() {
         return imagePath;
      }

      public String getVideoPath() {
         return videoPath;
      }

      public String getFaviconPath() {
         return faviconPath;
      }

      public boolean getIsExpired() {
         return isExpired;
      }
   }

   public static final class CrawlLinkResponse {
      private String sessionId = "";
      private String msgGuid = "";

      public String getSessionId() {
         return sessionId;
      }

      public String getMsgGuid() {
         return msgGuid;
      }
   }

   public static final class DlpPolicy {
      private String policyID = "";
      private String policyName = "";
      private int actionType;

      public String getPolicyID() {
         return policyID;
      }

      public String getPolicyName() {
         return policyName;
      }

      public int getActionType() {
         return actionType;
      }
   }

   public static final class DlpPolicyCheckResult {
      private boolean result;
      private DlpPolicy policy;
      private String content = "";
      private String keyword = "";

      public static Builder newBuilder() {
         return new Builder();
      }

      public boolean getResult() {
         return result;
      }

      public DlpPolicy getPolicy() {
         return policy;
      }

      public String getContent() {
         return content;
      }

      public String getKeyword() {
         return keyword;
      }

      public static final class Builder {
         private final DlpPolicyCheckResult m = new DlpPolicyCheckResult();

         void copyFrom(DlpPolicyCheckResult p) {
            m.result = p.result;
            m.policy = p.policy;
            m.content = p.content;
            m.keyword = p.keyword;
         }

         public Builder setResult(boolean value) {
            m.result = value;
            return this;
         }

         /** The matched policy (its id, name and action: 1 log, 2 ask, 3 block), the content and its keyword. */
         public Builder setMatch(String policyId, String policyName, int actionType, String content, String keyword) {
            m.policy = new DlpPolicy();
            m.policy.policyID = policyId;
            m.policy.policyName = policyName;
            m.policy.actionType = actionType;
            m.content = content;
            m.keyword = keyword;
            return this;
         }

         public DlpPolicyCheckResult build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class DlpPolicyEvent {
      private String policyID = "";
      private String content = "";
      private String keyword = "";
      private long violateTime;
      private String msgTo = "";
      private long serverTime;
      private String messageID = "";
      private int userActionType;
      private String recipient = "";
      private String msgGroupType = "";

      public static Builder newBuilder() {
         return new Builder();
      }

      public static final class Builder {
         private final DlpPolicyEvent m = new DlpPolicyEvent();

         void copyFrom(DlpPolicyEvent p) {
            m.policyID = p.policyID;
            m.content = p.content;
            m.keyword = p.keyword;
            m.violateTime = p.violateTime;
            m.msgTo = p.msgTo;
            m.serverTime = p.serverTime;
            m.messageID = p.messageID;
            m.userActionType = p.userActionType;
            m.recipient = p.recipient;
            m.msgGroupType = p.msgGroupType;
         }

         public Builder setPolicyID(String value) {
            m.policyID = value;
            return this;
         }

         public Builder setContent(String value) {
            m.content = value;
            return this;
         }

         public Builder setKeyword(String value) {
            m.keyword = value;
            return this;
         }

         public Builder setViolateTime(long value) {
            m.violateTime = value;
            return this;
         }

         public Builder setMsgTo(String value) {
            m.msgTo = value;
            return this;
         }

         public Builder setServerTime(long value) {
            m.serverTime = value;
            return this;
         }

         public Builder setMessageID(String value) {
            m.messageID = value;
            return this;
         }

         public Builder setUserActionType(int value) {
            m.userActionType = value;
            return this;
         }

         public Builder setRecipient(String value) {
            m.recipient = value;
            return this;
         }

         public Builder setMsgGroupType(String value) {
            m.msgGroupType = value;
            return this;
         }

         public DlpPolicyEvent build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }
   public static final class FileFilterSearchResult {
      private String fileId = "";
      private List<FileMatchInfo> matchInfos = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public String getFileId() {
         return fileId;
      }

      public List<FileMatchInfo> getMatchInfosList() {
         return Collections.unmodifiableList(matchInfos);
      }

      public static final class Builder {
         private final FileFilterSearchResult m = new FileFilterSearchResult();

         void copyFrom(FileFilterSearchResult p) {
            m.fileId = p.fileId;
            m.matchInfos = new ArrayList<>(p.matchInfos);
         }

         public Builder setFileId(String value) {
            m.fileId = value;
            return this;
         }

         public Builder addMatchInfos(FileMatchInfo value) {
            m.matchInfos.add(value);
            return this;
         }

         public FileFilterSearchResult build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class FileMatchInfo {
      private String content = "";
      private int type;
      private int highlightType;
      private List<HighlightPositionItem> matchInfos = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public String getContent() {
         return content;
      }

      public int getType() {
         return type;
      }

      public int getHighlightType() {
         return highlightType;
      }

      public List<HighlightPositionItem> getMatchInfosList() {
         return Collections.unmodifiableList(matchInfos);
      }

      public static final class Builder {
         private final FileMatchInfo m = new FileMatchInfo();

         void copyFrom(FileMatchInfo p) {
            m.content = p.content;
            m.type = p.type;
            m.highlightType = p.highlightType;
            m.matchInfos = new ArrayList<>(p.matchInfos);
         }

         public Builder setContent(String value) {
            m.content = value;
            return this;
         }

         public Builder setType(int value) {
            m.type = value;
            return this;
         }

         public Builder setHighlightType(int value) {
            m.highlightType = value;
            return this;
         }

         public Builder addMatchInfos(HighlightPositionItem value) {
            m.matchInfos.add(value);
            return this;
         }

         public FileMatchInfo build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class HighlightPositionItem {
      private int start;
      private int end;

      public static Builder newBuilder() {
         return new Builder();
      }

      public int getStart() {
         return start;
      }

      public int getEnd() {
         return end;
      }

      public static final class Builder {
         private final HighlightPositionItem m = new HighlightPositionItem();

         void copyFrom(HighlightPositionItem p) {
            m.start = p.start;
            m.end = p.end;
         }

         public Builder setStart(int value) {
            m.start = value;
            return this;
         }

         public Builder setEnd(int value) {
            m.end = value;
            return this;
         }

         public HighlightPositionItem build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class FileIntegrationData {
      private int type;

      public int getType() {
         return type;
      }
   }

   public static final class FileIntegrationInfo {
      private String fileName = "";
      private long fileSize;
      private int type;

      /** A file shared from a cloud drive: its name, size and the drive's type. */
      public static FileIntegrationInfo of(String fileName, long fileSize, int type) {
         FileIntegrationInfo info = new FileIntegrationInfo();
         info.fileName = fileName;
         info.fileSize = fileSize;
         info.type = type;
         return info;
      }

      public String getFileName() {
         return fileName;
      }

      public long getFileSize() {
         return fileSize;
      }

      public int getType() {
         return type;
      }
   }

   public static final class FileIntegrationSessionData {
      private String identity = "";
      private String sessionID = "";
      private int type;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static final class Builder {
         private final FileIntegrationSessionData m = new FileIntegrationSessionData();

         void copyFrom(FileIntegrationSessionData p) {
            m.identity = p.identity;
            m.sessionID = p.sessionID;
            m.type = p.type;
         }

         public Builder setIdentity(String value) {
            m.identity = value;
            return this;
         }

         public Builder setSessionID(String value) {
            m.sessionID = value;
            return this;
         }

         public Builder setType(int value) {
            m.type = value;
            return this;
         }

         public FileIntegrationSessionData build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }
   public static final class FileIntegrations {
      private List<FileIntegrationData> data = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public List<FileIntegrationData> getDataList() {
         return Collections.unmodifiableList(data);
      }

      public int getDataCount() {
         return data.size();
      }

      public static final class Builder {
         private final FileIntegrations m = new FileIntegrations();

         void copyFrom(FileIntegrations p) {
            m.data = new ArrayList<>(p.data);
         }

         public FileIntegrations build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class FileSearchFilter {
      private int pageNum;
      private int type;
      private int fileType;
      private String sendbyId = "";
      private String keyWord = "";
      private String sessionID = "";
      private int pageSize;
      private int sortType;
      private long startTime;
      private long endTime;
      // The chat, sender and starred limits of a files search.
      private boolean onlyP2P;
      private String senderJid = "";
      private boolean isStarred;

      public boolean getOnlyP2P() {
         return onlyP2P;
      }

      public String getSenderJid() {
         return senderJid;
      }

      public boolean getIsStarred() {
         return isStarred;
      }

      public static Builder newBuilder() {
         return new Builder();
      }

      public String getKeyWord() {
         return keyWord;
      }

      public String getSessionID() {
         return sessionID;
      }

      public int getPageSize() {
         return pageSize;
      }

      public int getSortType() {
         return sortType;
      }

      public long getStartTime() {
         return startTime;
      }

      public long getEndTime() {
         return endTime;
      }

      public static final class Builder {
         private final FileSearchFilter m = new FileSearchFilter();

         void copyFrom(FileSearchFilter p) {
            m.pageNum = p.pageNum;
            m.type = p.type;
            m.fileType = p.fileType;
            m.sendbyId = p.sendbyId;
            m.keyWord = p.keyWord;
            m.sessionID = p.sessionID;
            m.pageSize = p.pageSize;
            m.sortType = p.sortType;
            m.startTime = p.startTime;
            m.endTime = p.endTime;
            m.onlyP2P = p.onlyP2P;
            m.senderJid = p.senderJid;
            m.isStarred = p.isStarred;
         }

         public Builder setKeyWord(String value) {
            m.keyWord = value;
            return this;
         }

         public Builder setSessionID(String value) {
            m.sessionID = value;
            return this;
         }

         public Builder setPageNum(int value) {
            m.pageNum = value;
            return this;
         }

         public Builder setPageSize(int value) {
            m.pageSize = value;
            return this;
         }

         public Builder setType(int value) {
            m.type = value;
            return this;
         }

         public Builder setSortType(int value) {
            m.sortType = value;
            return this;
         }

         public Builder setStartTime(long value) {
            m.startTime = value;
            return this;
         }

         public Builder setEndTime(long value) {
            m.endTime = value;
            return this;
         }

         public Builder setFileType(int value) {
            m.fileType = value;
            return this;
         }

         public Builder setOnlyP2P(boolean value) {
            m.onlyP2P = value;
            return this;
         }

         public Builder setSessionId(String value) {
            return setSessionID(value);
         }

         public Builder setSenderJid(String value) {
            m.senderJid = value;
            return this;
         }

         public Builder setSendbyId(String value) {
            m.sendbyId = value;
            return this;
         }

         public Builder setIsStarred(boolean value) {
            m.isStarred = value;
            return this;
         }

         public FileSearchFilter build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class FontStyle {
      private List<FontStyleItem> item = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public List<FontStyleItem> getItemList() {
         return Collections.unmodifiableList(item);
      }

      public int getItemCount() {
         return item.size();
      }

      public FontStyleItem getItem(int index) {
         return item.get(index);
      }

      public static final class Builder {
         private final FontStyle m = new FontStyle();

         void copyFrom(FontStyle p) {
            m.item = new ArrayList<>(p.item);
         }

         public Builder addAllItem(Iterable<? extends FontStyleItem> values) {
            for (FontStyleItem v : values) {
               m.item.add(v);
            }
            return this;
         }

         public FontStyle build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class FontStyleItem {
      private long version;
      private String filePath = "";
      private long fileSize;
      private zImageSize imageSize;
      private int type;
      private boolean hasType;
      private int startpos;
      private int endpos;
      private String fileId = "";

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(FontStyleItem prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public int getType() {
         return type;
      }

      public boolean hasType() {
         return hasType;
      }

      public int getStartpos() {
         return startpos;
      }

      public int getEndpos() {
         return endpos;
      }

      public String getFileId() {
         return fileId;
      }

      public static final class Builder {
         private final FontStyleItem m = new FontStyleItem();

         void copyFrom(FontStyleItem p) {
            m.version = p.version;
            m.filePath = p.filePath;
            m.fileSize = p.fileSize;
            m.imageSize = p.imageSize;
            m.type = p.type;
            m.hasType = p.hasType;
            m.startpos = p.startpos;
            m.endpos = p.endpos;
            m.fileId = p.fileId;
         }

         public Builder setStartpos(int value) {
            m.startpos = value;
            return this;
         }

         public Builder setEndpos(int value) {
            m.endpos = value;
            return this;
         }

         /** Type bits above the int range (image kinds, 1048576 and up). */
         public Builder setType(long value) {
            m.type = (int) value;
            m.hasType = true;
            return this;
         }

         public Builder setVersion(long value) {
            m.version = value;
            return this;
         }

         public Builder setFilePath(String value) {
            m.filePath = value;
            return this;
         }

         public Builder setFileSize(long value) {
            m.fileSize = value;
            return this;
         }

         public Builder setImageSize(zImageSize value) {
            m.imageSize = value;
            return this;
         }

         public FontStyleItem build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class GiphyMsgInfo {
      private String id = "";
      private String bigPicPath = "";
      private String localPath = "";
      private String previewPath = "";

      public static Builder newBuilder() {
         return new Builder();
      }

      public String getId() {
         return id;
      }

      public String getBigPicPath() {
         return bigPicPath;
      }

      public String getLocalPath() {
         return localPath;
      }

      public String getPreviewPath() {
         return previewPath;
      }

      public static final class Builder {
         private final GiphyMsgInfo m = new GiphyMsgInfo();

         void copyFrom(GiphyMsgInfo p) {
            m.id = p.id;
            m.bigPicPath = p.bigPicPath;
            m.localPath = p.localPath;
            m.previewPath = p.previewPath;
         }

         public Builder setId(String value) {
            m.id = value;
            return this;
         }

         public Builder setPreviewPath(String value) {
            m.previewPath = value;
            return this;
         }

         public Builder setLocalPath(String value) {
            m.localPath = value;
            return this;
         }

         public GiphyMsgInfo build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class GroupCallBackInfo {
      private String groupID = "";
      private String groupName = "";
      private int result;

      public static Builder newBuilder() {
         return new Builder();
      }

      public String getGroupID() {
         return groupID;
      }

      public String getGroupName() {
         return groupName;
      }

      public int getResult() {
         return result;
      }

      public static final class Builder {
         private final GroupCallBackInfo m = new GroupCallBackInfo();

         void copyFrom(GroupCallBackInfo p) {
            m.groupID = p.groupID;
            m.groupName = p.groupName;
            m.result = p.result;
         }

         public Builder setGroupID(String value) {
            m.groupID = value;
            return this;
         }

         public Builder setGroupName(String value) {
            m.groupName = value;
            return this;
         }

         public Builder setResult(int value) {
            m.result = value;
            return this;
         }

         public GroupCallBackInfo build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class LocalStorageTimeInterval {
      private int year;
      private int month;
      private int day;

      public static Builder newBuilder() {
         return new Builder();
      }

      public int getYear() {
         return year;
      }

      public int getMonth() {
         return month;
      }

      public int getDay() {
         return day;
      }

      public static final class Builder {
         private final LocalStorageTimeInterval m = new LocalStorageTimeInterval();

         void copyFrom(LocalStorageTimeInterval p) {
            m.year = p.year;
            m.month = p.month;
            m.day = p.day;
         }

         public LocalStorageTimeInterval build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class MUCNotifySettingItem {
      private int type;
      private String sessionId = "";

      public static Builder newBuilder() {
         return new Builder();
      }

      public String getSessionId() {
         return sessionId;
      }

      public static final class Builder {
         private final MUCNotifySettingItem m = new MUCNotifySettingItem();

         void copyFrom(MUCNotifySettingItem p) {
            m.type = p.type;
            m.sessionId = p.sessionId;
         }

         public Builder setSessionId(String value) {
            m.sessionId = value;
            return this;
         }

         public Builder setType(int value) {
            m.type = value;
            return this;
         }

         public MUCNotifySettingItem build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class MUCNotifySettings {
      private List<MUCNotifySettingItem> items = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public List<MUCNotifySettingItem> getItemsList() {
         return Collections.unmodifiableList(items);
      }

      public static final class Builder {
         private final MUCNotifySettings m = new MUCNotifySettings();

         void copyFrom(MUCNotifySettings p) {
            m.items = new ArrayList<>(p.items);
         }

         public Builder addItems(MUCNotifySettingItem value) {
            m.items.add(value);
            return this;
         }

         public MUCNotifySettings build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class MessageInfo {
      private String session = "";
      private String guid = "";
      private long svrTime;

      public static Builder newBuilder() {
         return new Builder();
      }

      public String getGuid() {
         return guid;
      }

      public long getSvrTime() {
         return svrTime;
      }

      public static final class Builder {
         private final MessageInfo m = new MessageInfo();

         void copyFrom(MessageInfo p) {
            m.session = p.session;
            m.guid = p.guid;
            m.svrTime = p.svrTime;
         }

         public Builder setSession(String value) {
            m.session = value;
            return this;
         }

         public Builder setGuid(String value) {
            m.guid = value;
            return this;
         }

         public Builder setSvrTime(long value) {
            m.svrTime = value;
            return this;
         }

         public MessageInfo build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class PinMessageInfo {
      private MessageInfo message;
      private String pinner = "";
      private long pinTime;

      public static Builder newBuilder() {
         return new Builder();
      }

      public MessageInfo getMessage() {
         return message;
      }

      public String getPinner() {
         return pinner;
      }

      public long getPinTime() {
         return pinTime;
      }

      public static final class Builder {
         private final PinMessageInfo m = new PinMessageInfo();

         void copyFrom(PinMessageInfo p) {
            m.message = p.message;
            m.pinner = p.pinner;
            m.pinTime = p.pinTime;
         }

         public Builder setMessage(MessageInfo value) {
            m.message = value;
            return this;
         }

         public Builder setPinner(String value) {
            m.pinner = value;
            return this;
         }

         public Builder setPinTime(long value) {
            m.pinTime = value;
            return this;
         }

         public PinMessageInfo build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   /** A list of pinned messages. */
   public static final class PinMessageInfoList {
      private final List<PinMessageInfo> pinMessageInfo;

      PinMessageInfoList(List<PinMessageInfo> list) {
         pinMessageInfo = new ArrayList<>(list);
      }

      public int getPinMessageInfoCount() {
         return pinMessageInfo.size();
      }

      public PinMessageInfo getPinMessageInfo(int index) {
         return pinMessageInfo.get(index);
      }
   }

   public static final class PinMessageCallBackInfo {
      private String sessionID = "";
      private int result;
      private boolean hasRemovedTop;
      private String removedTopMsgID = "";
      private List<PinMessageInfo> pinMsgs = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public String getSessionID() {
         return sessionID;
      }

      public int getResult() {
         return result;
      }

      public boolean getHasRemovedTop() {
         return hasRemovedTop;
      }

      public String getRemovedTopMsgID() {
         return removedTopMsgID;
      }

      /** The pinned messages as one list message. */
      public PinMessageInfoList getPinMsgs() {
         return new PinMessageInfoList(pinMsgs);
      }

      public static final class Builder {
         private final PinMessageCallBackInfo m = new PinMessageCallBackInfo();

         void copyFrom(PinMessageCallBackInfo p) {
            m.sessionID = p.sessionID;
            m.result = p.result;
            m.hasRemovedTop = p.hasRemovedTop;
            m.removedTopMsgID = p.removedTopMsgID;
            m.pinMsgs = new ArrayList<>(p.pinMsgs);
         }

         public Builder setSessionID(String value) {
            m.sessionID = value;
            return this;
         }

         public Builder setResult(int value) {
            m.result = value;
            return this;
         }

         public Builder setHasRemovedTop(boolean value) {
            m.hasRemovedTop = value;
            return this;
         }

         public Builder setRemovedTopMsgID(String value) {
            m.removedTopMsgID = value;
            return this;
         }

         public Builder addPinMsgs(PinMessageInfo value) {
            m.pinMsgs.add(value);
            return this;
         }

         public PinMessageCallBackInfo build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class RobotCommand {
      private String jid = "";
      private String command = "";
      private String shortDescription = "";

      public static Builder newBuilder() {
         return new Builder();
      }

      public String getJid() {
         return jid;
      }

      public String getCommand() {
         return command;
      }

      public String getShortDescription() {
         return shortDescription;
      }

      public static final class Builder {
         private final RobotCommand m = new RobotCommand();

         void copyFrom(RobotCommand p) {
            m.jid = p.jid;
            m.command = p.command;
            m.shortDescription = p.shortDescription;
         }

         public Builder setJid(String value) {
            m.jid = value;
            return this;
         }

         public Builder setCommand(String value) {
            m.command = value;
            return this;
         }

         public RobotCommand build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class StickerInfo {
      private String fileId = "";
      private int status;
      private String uploadingPath = "";

      public static Builder newBuilder() {
         return new Builder();
      }

      public String getFileId() {
         return fileId;
      }

      public int getStatus() {
         return status;
      }

      public String getUploadingPath() {
         return uploadingPath;
      }

      public static final class Builder {
         private final StickerInfo m = new StickerInfo();

         void copyFrom(StickerInfo p) {
            m.fileId = p.fileId;
            m.status = p.status;
            m.uploadingPath = p.uploadingPath;
         }

         public Builder setFileId(String value) {
            m.fileId = value;
            return this;
         }

         public Builder setStatus(int value) {
            m.status = value;
            return this;
         }

         public Builder setUploadingPath(String value) {
            m.uploadingPath = value;
            return this;
         }

         public StickerInfo build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class StickerInfoList {
      private List<StickerInfo> stickers = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public List<StickerInfo> getStickersList() {
         return Collections.unmodifiableList(stickers);
      }

      public int getStickersCount() {
         return stickers.size();
      }

      public StickerInfo getStickers(int index) {
         return stickers.get(index);
      }

      public static final class Builder {
         private final StickerInfoList m = new StickerInfoList();

         void copyFrom(StickerInfoList p) {
            m.stickers = new ArrayList<>(p.stickers);
         }

         public Builder addStickers(StickerInfo value) {
            m.stickers.add(value);
            return this;
         }

         public StickerInfoList build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class SubscribeRequestParam {
      private String jid = "";
      private String email = "";
      private boolean isSameOrg;
      private int extension;
      private int result;

      public static Builder newBuilder() {
         return new Builder();
      }

      public String getJid() {
         return jid;
      }

      public String getEmail() {
         return email;
      }

      public boolean getIsSameOrg() {
         return isSameOrg;
      }

      public int getExtension() {
         return extension;
      }

      public int getResult() {
         return result;
      }

      public static final class Builder {
         private final SubscribeRequestParam m = new SubscribeRequestParam();

         void copyFrom(SubscribeRequestParam p) {
            m.jid = p.jid;
            m.email = p.email;
            m.isSameOrg = p.isSameOrg;
            m.extension = p.extension;
            m.result = p.result;
         }

         public Builder setJid(String value) {
            m.jid = value;
            return this;
         }

         public Builder setEmail(String value) {
            m.email = value;
            return this;
         }

         public Builder setIsSameOrg(boolean value) {
            m.isSameOrg = value;
            return this;
         }

         public Builder setResult(int value) {
            m.result = value;
            return this;
         }

         public SubscribeRequestParam build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class SubscriptionReceivedParam {
      private String jid = "";
      private String email = "";

      public String getJid() {
         return jid;
      }

      public String getEmail() {
         return email;
      }
   }

   public static final class ThreadDataResult {
      private int currState;
      private String sessionID = "";
      private List<String> thrIds = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public int getCurrState() {
         return currState;
      }

      public String getSessionID() {
         return sessionID;
      }

      public List<String> getThrIdsList() {
         return Collections.unmodifiableList(thrIds);
      }

      public static final class Builder {
         private final ThreadDataResult m = new ThreadDataResult();

         void copyFrom(ThreadDataResult p) {
            m.currState = p.currState;
            m.sessionID = p.sessionID;
            m.thrIds = new ArrayList<>(p.thrIds);
         }

         public Builder setCurrState(int value) {
            m.currState = value;
            return this;
         }

         public Builder setSessionID(String value) {
            m.sessionID = value;
            return this;
         }

         public Builder addThrIds(String value) {
            m.thrIds.add(value);
            return this;
         }

         public ThreadDataResult build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class zGroupProperty {
      private boolean isPublic;
      private boolean isMuc;
      private boolean isRestrictSameOrg;
      private boolean isNewMemberCanSeeMessageHistory;
      private boolean isExternalUsersCanAddExternalUsers;
      private int announceType;
      private List<String> announcers = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(zGroupProperty prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public boolean getIsPublic() {
         return isPublic;
      }

      public boolean getIsMuc() {
         return isMuc;
      }

      public boolean getIsRestrictSameOrg() {
         return isRestrictSameOrg;
      }

      public boolean getIsNewMemberCanSeeMessageHistory() {
         return isNewMemberCanSeeMessageHistory;
      }

      public boolean getIsExternalUsersCanAddExternalUsers() {
         return isExternalUsersCanAddExternalUsers;
      }

      public int getAnnounceType() {
         return announceType;
      }

      public List<String> getAnnouncersList() {
         return Collections.unmodifiableList(announcers);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final zGroupProperty m = new zGroupProperty();

         void copyFrom(zGroupProperty p) {
            m.isPublic = p.isPublic;
            m.isMuc = p.isMuc;
            m.isRestrictSameOrg = p.isRestrictSameOrg;
            m.isNewMemberCanSeeMessageHistory = p.isNewMemberCanSeeMessageHistory;
            m.isExternalUsersCanAddExternalUsers = p.isExternalUsersCanAddExternalUsers;
            m.announceType = p.announceType;
            m.announcers = new ArrayList<>(p.announcers);
         }

         public Builder setIsPublic(boolean value) {
            m.isPublic = value;
            return this;
         }

         public Builder setIsMuc(boolean value) {
            m.isMuc = value;
            return this;
         }

         public Builder setIsRestrictSameOrg(boolean value) {
            m.isRestrictSameOrg = value;
            return this;
         }

         public Builder setIsNewMemberCanSeeMessageHistory(boolean value) {
            m.isNewMemberCanSeeMessageHistory = value;
            return this;
         }

         public Builder setIsExternalUsersCanAddExternalUsers(boolean value) {
            m.isExternalUsersCanAddExternalUsers = value;
            return this;
         }

         public Builder setAnnounceType(int value) {
            m.announceType = value;
            return this;
         }

         public Builder addAllAnnouncers(Iterable<? extends String> values) {
            for (String v : values) {
               m.announcers.add(v);
            }
            return this;
         }

         public Builder clearAnnouncers() {
            m.announcers.clear();
            return this;
         }

         public zGroupProperty build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class zImageSize {
      private int cx;
      private int cy;
      public static Builder newBuilder() {
         return new Builder();
      }

      public static final class Builder {
         private final zImageSize m = new zImageSize();

         void copyFrom(zImageSize p) {
            m.cx = p.cx;
            m.cy = p.cy;
         }

         public Builder setCx(int value) {
            m.cx = value;
            return this;
         }

         public Builder setCy(int value) {
            m.cy = value;
            return this;
         }

         public zImageSize build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }
}
