// Stand-in for the chat engine's protobuf messages (IM): plain immutable value classes with builders,
// holding what the in-memory chat engine stand-in puts into them.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IMProtos {
   private IMProtos() {
   }

   public static final class AtInfoItem {
      private int type;
      private boolean hasType;
      private String jid = "";
      private boolean hasJid;
      private int positionStart;
      private boolean hasPositionStart;
      private int positionEnd;
      private boolean hasPositionEnd;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(AtInfoItem prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static AtInfoItem getDefaultInstance() {
         return new AtInfoItem();
      }

      public int getType() {
         return type;
      }

      public boolean hasType() {
         return hasType;
      }

      public String getJid() {
         return jid;
      }

      public boolean hasJid() {
         return hasJid;
      }

      public int getPositionStart() {
         return positionStart;
      }

      public boolean hasPositionStart() {
         return hasPositionStart;
      }

      public int getPositionEnd() {
         return positionEnd;
      }

      public boolean hasPositionEnd() {
         return hasPositionEnd;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final AtInfoItem m = new AtInfoItem();

         void copyFrom(AtInfoItem p) {
            m.type = p.type;
            m.hasType = p.hasType;
            m.jid = p.jid;
            m.hasJid = p.hasJid;
            m.positionStart = p.positionStart;
            m.hasPositionStart = p.hasPositionStart;
            m.positionEnd = p.positionEnd;
            m.hasPositionEnd = p.hasPositionEnd;
         }

         public Builder setType(int value) {
            m.type = value;
            m.hasType = true;
            return this;
         }

         public Builder setJid(String value) {
            m.jid = value;
            m.hasJid = true;
            return this;
         }

         public Builder setPositionStart(int value) {
            m.positionStart = value;
            m.hasPositionStart = true;
            return this;
         }

         public Builder setPositionEnd(int value) {
            m.positionEnd = value;
            m.hasPositionEnd = true;
            return this;
         }

         public AtInfoItem build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class AtInfoList {
      private List<AtInfoItem> atInfoItem = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(AtInfoList prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static AtInfoList getDefaultInstance() {
         return new AtInfoList();
      }

      public List<AtInfoItem> getAtInfoItemList() {
         return Collections.unmodifiableList(atInfoItem);
      }

      public int getAtInfoItemCount() {
         return atInfoItem.size();
      }

      public AtInfoItem getAtInfoItem(int index) {
         return atInfoItem.get(index);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final AtInfoList m = new AtInfoList();

         void copyFrom(AtInfoList p) {
            m.atInfoItem = new ArrayList<>(p.atInfoItem);
         }

         public Builder addAtInfoItem(AtInfoItem value) {
            m.atInfoItem.add(value);
            return this;
         }

         public Builder addAllAtInfoItem(Iterable<? extends AtInfoItem> values) {
            for (AtInfoItem v : values) {
               m.atInfoItem.add(v);
            }
            return this;
         }

         public Builder clearAtInfoItem() {
            m.atInfoItem.clear();
            return this;
         }

         public AtInfoList build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class CrawlLinkMetaInfo {
      private String url = "";
      private boolean hasUrl;
      private String siteName = "";
      private boolean hasSiteName;
      private String title = "";
      private boolean hasTitle;
      private String type = "";
      private boolean hasType;
      private String desc = "";
      private boolean hasDesc;
      private String imgUrl = "";
      private boolean hasImgUrl;
      private String videoUrl = "";
      private boolean hasVideoUrl;
      private String favicon = "";
      private boolean hasFavicon;
      private String imagePath = "";
      private boolean hasImagePath;
      private String videoPath = "";
      private boolean hasVideoPath;
      private String faviconPath = "";
      private boolean hasFaviconPath;
      private boolean isExpired;
      private boolean hasIsExpired;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(CrawlLinkMetaInfo prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static CrawlLinkMetaInfo getDefaultInstance() {
         return new CrawlLinkMetaInfo();
      }

      public String getUrl() {
         return url;
      }

      public boolean hasUrl() {
         return hasUrl;
      }

      public String getSiteName() {
         return siteName;
      }

      public boolean hasSiteName() {
         return hasSiteName;
      }

      public String getTitle() {
         return title;
      }

      public boolean hasTitle() {
         return hasTitle;
      }

      public String getType() {
         return type;
      }

      public boolean hasType() {
         return hasType;
      }

      public String getDesc() {
         return desc;
      }

      public boolean hasDesc() {
         return hasDesc;
      }

      public String getImgUrl() {
         return imgUrl;
      }

      public boolean hasImgUrl() {
         return hasImgUrl;
      }

      public String getVideoUrl() {
         return videoUrl;
      }

      public boolean hasVideoUrl() {
         return hasVideoUrl;
      }

      public String getFavicon() {
         return favicon;
      }

      public boolean hasFavicon() {
         return hasFavicon;
      }

      public String getImagePath() {
         return imagePath;
      }

      public boolean hasImagePath() {
         return hasImagePath;
      }

      public String getVideoPath() {
         return videoPath;
      }

      public boolean hasVideoPath() {
         return hasVideoPath;
      }

      public String getFaviconPath() {
         return faviconPath;
      }

      public boolean hasFaviconPath() {
         return hasFaviconPath;
      }

      public boolean getIsExpired() {
         return isExpired;
      }

      public boolean hasIsExpired() {
         return hasIsExpired;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final CrawlLinkMetaInfo m = new CrawlLinkMetaInfo();

         void copyFrom(CrawlLinkMetaInfo p) {
            m.url = p.url;
            m.hasUrl = p.hasUrl;
            m.siteName = p.siteName;
            m.hasSiteName = p.hasSiteName;
            m.title = p.title;
            m.hasTitle = p.hasTitle;
            m.type = p.type;
            m.hasType = p.hasType;
            m.desc = p.desc;
            m.hasDesc = p.hasDesc;
            m.imgUrl = p.imgUrl;
            m.hasImgUrl = p.hasImgUrl;
            m.videoUrl = p.videoUrl;
            m.hasVideoUrl = p.hasVideoUrl;
            m.favicon = p.favicon;
            m.hasFavicon = p.hasFavicon;
            m.imagePath = p.imagePath;
            m.hasImagePath = p.hasImagePath;
            m.videoPath = p.videoPath;
            m.hasVideoPath = p.hasVideoPath;
            m.faviconPath = p.faviconPath;
            m.hasFaviconPath = p.hasFaviconPath;
            m.isExpired = p.isExpired;
            m.hasIsExpired = p.hasIsExpired;
         }

         public Builder setUrl(String value) {
            m.url = value;
            m.hasUrl = true;
            return this;
         }

         public Builder setSiteName(String value) {
            m.siteName = value;
            m.hasSiteName = true;
            return this;
         }

         public Builder setTitle(String value) {
            m.title = value;
            m.hasTitle = true;
            return this;
         }

         public Builder setType(String value) {
            m.type = value;
            m.hasType = true;
            return this;
         }

         public Builder setDesc(String value) {
            m.desc = value;
            m.hasDesc = true;
            return this;
         }

         public Builder setImgUrl(String value) {
            m.imgUrl = value;
            m.hasImgUrl = true;
            return this;
         }

         public Builder setVideoUrl(String value) {
            m.videoUrl = value;
            m.hasVideoUrl = true;
            return this;
         }

         public Builder setFavicon(String value) {
            m.favicon = value;
            m.hasFavicon = true;
            return this;
         }

         public Builder setImagePath(String value) {
            m.imagePath = value;
            m.hasImagePath = true;
            return this;
         }

         public Builder setVideoPath(String value) {
            m.videoPath = value;
            m.hasVideoPath = true;
            return this;
         }

         public Builder setFaviconPath(String value) {
            m.faviconPath = value;
            m.hasFaviconPath = true;
            return this;
         }

         public Builder setIsExpired(boolean value) {
            m.isExpired = value;
            m.hasIsExpired = true;
            return this;
         }

         public CrawlLinkMetaInfo build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class CrawlLinkResponse {
      private String sessionId = "";
      private boolean hasSessionId;
      private String msgGuid = "";
      private boolean hasMsgGuid;
      private List<CrawlLinkMetaInfo> metaInfo = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(CrawlLinkResponse prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static CrawlLinkResponse getDefaultInstance() {
         return new CrawlLinkResponse();
      }

      public String getSessionId() {
         return sessionId;
      }

      public boolean hasSessionId() {
         return hasSessionId;
      }

      public String getMsgGuid() {
         return msgGuid;
      }

      public boolean hasMsgGuid() {
         return hasMsgGuid;
      }

      public List<CrawlLinkMetaInfo> getMetaInfoList() {
         return Collections.unmodifiableList(metaInfo);
      }

      public int getMetaInfoCount() {
         return metaInfo.size();
      }

      public CrawlLinkMetaInfo getMetaInfo(int index) {
         return metaInfo.get(index);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final CrawlLinkResponse m = new CrawlLinkResponse();

         void copyFrom(CrawlLinkResponse p) {
            m.sessionId = p.sessionId;
            m.hasSessionId = p.hasSessionId;
            m.msgGuid = p.msgGuid;
            m.hasMsgGuid = p.hasMsgGuid;
            m.metaInfo = new ArrayList<>(p.metaInfo);
         }

         public Builder setSessionId(String value) {
            m.sessionId = value;
            m.hasSessionId = true;
            return this;
         }

         public Builder setMsgGuid(String value) {
            m.msgGuid = value;
            m.hasMsgGuid = true;
            return this;
         }

         public Builder addMetaInfo(CrawlLinkMetaInfo value) {
            m.metaInfo.add(value);
            return this;
         }

         public Builder addAllMetaInfo(Iterable<? extends CrawlLinkMetaInfo> values) {
            for (CrawlLinkMetaInfo v : values) {
               m.metaInfo.add(v);
            }
            return this;
         }

         public Builder clearMetaInfo() {
            m.metaInfo.clear();
            return this;
         }

         public CrawlLinkResponse build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class DlpPolicy {
      private String policyID = "";
      private boolean hasPolicyID;
      private String policyName = "";
      private boolean hasPolicyName;
      private int actionType;
      private boolean hasActionType;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(DlpPolicy prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static DlpPolicy getDefaultInstance() {
         return new DlpPolicy();
      }

      public String getPolicyID() {
         return policyID;
      }

      public boolean hasPolicyID() {
         return hasPolicyID;
      }

      public String getPolicyName() {
         return policyName;
      }

      public boolean hasPolicyName() {
         return hasPolicyName;
      }

      public int getActionType() {
         return actionType;
      }

      public boolean hasActionType() {
         return hasActionType;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final DlpPolicy m = new DlpPolicy();

         void copyFrom(DlpPolicy p) {
            m.policyID = p.policyID;
            m.hasPolicyID = p.hasPolicyID;
            m.policyName = p.policyName;
            m.hasPolicyName = p.hasPolicyName;
            m.actionType = p.actionType;
            m.hasActionType = p.hasActionType;
         }

         public Builder setPolicyID(String value) {
            m.policyID = value;
            m.hasPolicyID = true;
            return this;
         }

         public Builder setPolicyName(String value) {
            m.policyName = value;
            m.hasPolicyName = true;
            return this;
         }

         public Builder setActionType(int value) {
            m.actionType = value;
            m.hasActionType = true;
            return this;
         }

         public DlpPolicy build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class DlpPolicyCheckResult {
      private boolean result;
      private boolean hasResult;
      private DlpPolicy policy;
      private boolean hasPolicy;
      private String content = "";
      private boolean hasContent;
      private String keyword = "";
      private boolean hasKeyword;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(DlpPolicyCheckResult prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static DlpPolicyCheckResult getDefaultInstance() {
         return new DlpPolicyCheckResult();
      }

      public boolean getResult() {
         return result;
      }

      public boolean hasResult() {
         return hasResult;
      }

      public DlpPolicy getPolicy() {
         return policy;
      }

      public boolean hasPolicy() {
         return hasPolicy;
      }

      public String getContent() {
         return content;
      }

      public boolean hasContent() {
         return hasContent;
      }

      public String getKeyword() {
         return keyword;
      }

      public boolean hasKeyword() {
         return hasKeyword;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final DlpPolicyCheckResult m = new DlpPolicyCheckResult();

         void copyFrom(DlpPolicyCheckResult p) {
            m.result = p.result;
            m.hasResult = p.hasResult;
            m.policy = p.policy;
            m.hasPolicy = p.hasPolicy;
            m.content = p.content;
            m.hasContent = p.hasContent;
            m.keyword = p.keyword;
            m.hasKeyword = p.hasKeyword;
         }

         public Builder setResult(boolean value) {
            m.result = value;
            m.hasResult = true;
            return this;
         }

         public Builder setPolicy(DlpPolicy value) {
            m.policy = value;
            m.hasPolicy = true;
            return this;
         }

         public Builder setContent(String value) {
            m.content = value;
            m.hasContent = true;
            return this;
         }

         public Builder setKeyword(String value) {
            m.keyword = value;
            m.hasKeyword = true;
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
      private boolean hasPolicyID;
      private String content = "";
      private boolean hasContent;
      private String keyword = "";
      private boolean hasKeyword;
      private long violateTime;
      private boolean hasViolateTime;
      private String msgTo = "";
      private boolean hasMsgTo;
      private long serverTime;
      private boolean hasServerTime;
      private String messageID = "";
      private boolean hasMessageID;
      private String sessionID = "";
      private boolean hasSessionID;
      private int userActionType;
      private boolean hasUserActionType;
      /** Who the blocked message was for ("name(email)" or the group's name) and "chat" or "groupchat". */
      private String recipient = "";
      private String msgGroupType = "";

      public String getRecipient() {
         return recipient;
      }

      public String getMsgGroupType() {
         return msgGroupType;
      }

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(DlpPolicyEvent prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static DlpPolicyEvent getDefaultInstance() {
         return new DlpPolicyEvent();
      }

      public String getPolicyID() {
         return policyID;
      }

      public boolean hasPolicyID() {
         return hasPolicyID;
      }

      public String getContent() {
         return content;
      }

      public boolean hasContent() {
         return hasContent;
      }

      public String getKeyword() {
         return keyword;
      }

      public boolean hasKeyword() {
         return hasKeyword;
      }

      public long getViolateTime() {
         return violateTime;
      }

      public boolean hasViolateTime() {
         return hasViolateTime;
      }

      public String getMsgTo() {
         return msgTo;
      }

      public boolean hasMsgTo() {
         return hasMsgTo;
      }

      public long getServerTime() {
         return serverTime;
      }

      public boolean hasServerTime() {
         return hasServerTime;
      }

      public String getMessageID() {
         return messageID;
      }

      public boolean hasMessageID() {
         return hasMessageID;
      }

      public String getSessionID() {
         return sessionID;
      }

      public boolean hasSessionID() {
         return hasSessionID;
      }

      public int getUserActionType() {
         return userActionType;
      }

      public boolean hasUserActionType() {
         return hasUserActionType;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final DlpPolicyEvent m = new DlpPolicyEvent();

         void copyFrom(DlpPolicyEvent p) {
            m.recipient = p.recipient;
            m.msgGroupType = p.msgGroupType;
            m.policyID = p.policyID;
            m.hasPolicyID = p.hasPolicyID;
            m.content = p.content;
            m.hasContent = p.hasContent;
            m.keyword = p.keyword;
            m.hasKeyword = p.hasKeyword;
            m.violateTime = p.violateTime;
            m.hasViolateTime = p.hasViolateTime;
            m.msgTo = p.msgTo;
            m.hasMsgTo = p.hasMsgTo;
            m.serverTime = p.serverTime;
            m.hasServerTime = p.hasServerTime;
            m.messageID = p.messageID;
            m.hasMessageID = p.hasMessageID;
            m.sessionID = p.sessionID;
            m.hasSessionID = p.hasSessionID;
            m.userActionType = p.userActionType;
            m.hasUserActionType = p.hasUserActionType;
         }

         public Builder setPolicyID(String value) {
            m.policyID = value;
            m.hasPolicyID = true;
            return this;
         }

         public Builder setContent(String value) {
            m.content = value;
            m.hasContent = true;
            return this;
         }

         public Builder setKeyword(String value) {
            m.keyword = value;
            m.hasKeyword = true;
            return this;
         }

         public Builder setViolateTime(long value) {
            m.violateTime = value;
            m.hasViolateTime = true;
            return this;
         }

         public Builder setMsgTo(String value) {
            m.msgTo = value;
            m.hasMsgTo = true;
            return this;
         }

         public Builder setServerTime(long value) {
            m.serverTime = value;
            m.hasServerTime = true;
            return this;
         }

         public Builder setMessageID(String value) {
            m.messageID = value;
            m.hasMessageID = true;
            return this;
         }

         public Builder setSessionID(String value) {
            m.sessionID = value;
            m.hasSessionID = true;
            return this;
         }

         public Builder setUserActionType(int value) {
            m.userActionType = value;
            m.hasUserActionType = true;
            return this;
         }

         public DlpPolicyEvent build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }

         public Builder setRecipient(String value) {
            m.recipient = value;
            return this;
         }

         public Builder setMsgGroupType(String value) {
            m.msgGroupType = value;
            return this;
         }
      }
   }

   public static final class FileFilterSearchResult {
      private String fileId = "";
      private boolean hasFileId;
      private List<FileMatchInfo> matchInfos = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(FileFilterSearchResult prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static FileFilterSearchResult getDefaultInstance() {
         return new FileFilterSearchResult();
      }

      public String getFileId() {
         return fileId;
      }

      public boolean hasFileId() {
         return hasFileId;
      }

      public List<FileMatchInfo> getMatchInfosList() {
         return Collections.unmodifiableList(matchInfos);
      }

      public int getMatchInfosCount() {
         return matchInfos.size();
      }

      public FileMatchInfo getMatchInfos(int index) {
         return matchInfos.get(index);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final FileFilterSearchResult m = new FileFilterSearchResult();

         void copyFrom(FileFilterSearchResult p) {
            m.fileId = p.fileId;
            m.hasFileId = p.hasFileId;
            m.matchInfos = new ArrayList<>(p.matchInfos);
         }

         public Builder setFileId(String value) {
            m.fileId = value;
            m.hasFileId = true;
            return this;
         }

         public Builder addMatchInfos(FileMatchInfo value) {
            m.matchInfos.add(value);
            return this;
         }

         public Builder addAllMatchInfos(Iterable<? extends FileMatchInfo> values) {
            for (FileMatchInfo v : values) {
               m.matchInfos.add(v);
            }
            return this;
         }

         public Builder clearMatchInfos() {
            m.matchInfos.clear();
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
      private boolean hasContent;
      private int type;
      private boolean hasType;
      private int highlightType;
      private boolean hasHighlightType;
      private List<HighlightPositionItem> matchInfos = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(FileMatchInfo prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static FileMatchInfo getDefaultInstance() {
         return new FileMatchInfo();
      }

      public String getContent() {
         return content;
      }

      public boolean hasContent() {
         return hasContent;
      }

      public int getType() {
         return type;
      }

      public boolean hasType() {
         return hasType;
      }

      public int getHighlightType() {
         return highlightType;
      }

      public boolean hasHighlightType() {
         return hasHighlightType;
      }

      public List<HighlightPositionItem> getMatchInfosList() {
         return Collections.unmodifiableList(matchInfos);
      }

      public int getMatchInfosCount() {
         return matchInfos.size();
      }

      public HighlightPositionItem getMatchInfos(int index) {
         return matchInfos.get(index);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final FileMatchInfo m = new FileMatchInfo();

         void copyFrom(FileMatchInfo p) {
            m.content = p.content;
            m.hasContent = p.hasContent;
            m.type = p.type;
            m.hasType = p.hasType;
            m.highlightType = p.highlightType;
            m.hasHighlightType = p.hasHighlightType;
            m.matchInfos = new ArrayList<>(p.matchInfos);
         }

         public Builder setContent(String value) {
            m.content = value;
            m.hasContent = true;
            return this;
         }

         public Builder setType(int value) {
            m.type = value;
            m.hasType = true;
            return this;
         }

         public Builder setHighlightType(int value) {
            m.highlightType = value;
            m.hasHighlightType = true;
            return this;
         }

         public Builder addMatchInfos(HighlightPositionItem value) {
            m.matchInfos.add(value);
            return this;
         }

         public Builder addAllMatchInfos(Iterable<? extends HighlightPositionItem> values) {
            for (HighlightPositionItem v : values) {
               m.matchInfos.add(v);
            }
            return this;
         }

         public Builder clearMatchInfos() {
            m.matchInfos.clear();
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
      private boolean hasStart;
      private int end;
      private boolean hasEnd;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(HighlightPositionItem prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static HighlightPositionItem getDefaultInstance() {
         return new HighlightPositionItem();
      }

      public int getStart() {
         return start;
      }

      public boolean hasStart() {
         return hasStart;
      }

      public int getEnd() {
         return end;
      }

      public boolean hasEnd() {
         return hasEnd;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final HighlightPositionItem m = new HighlightPositionItem();

         void copyFrom(HighlightPositionItem p) {
            m.start = p.start;
            m.hasStart = p.hasStart;
            m.end = p.end;
            m.hasEnd = p.hasEnd;
         }

         public Builder setStart(int value) {
            m.start = value;
            m.hasStart = true;
            return this;
         }

         public Builder setEnd(int value) {
            m.end = value;
            m.hasEnd = true;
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
      private boolean hasType;
      private String name = "";
      private boolean hasName;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(FileIntegrationData prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static FileIntegrationData getDefaultInstance() {
         return new FileIntegrationData();
      }

      public int getType() {
         return type;
      }

      public boolean hasType() {
         return hasType;
      }

      public String getName() {
         return name;
      }

      public boolean hasName() {
         return hasName;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final FileIntegrationData m = new FileIntegrationData();

         void copyFrom(FileIntegrationData p) {
            m.type = p.type;
            m.hasType = p.hasType;
            m.name = p.name;
            m.hasName = p.hasName;
         }

         public Builder setType(int value) {
            m.type = value;
            m.hasType = true;
            return this;
         }

         public Builder setName(String value) {
            m.name = value;
            m.hasName = true;
            return this;
         }

         public FileIntegrationData build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class FileIntegrationInfo {
      private String fileName = "";
      private boolean hasFileName;
      private long fileSize;
      private boolean hasFileSize;
      private int type;
      private boolean hasType;
      private String fileId = "";
      private boolean hasFileId;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(FileIntegrationInfo prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static FileIntegrationInfo getDefaultInstance() {
         return new FileIntegrationInfo();
      }

      public String getFileName() {
         return fileName;
      }

      public boolean hasFileName() {
         return hasFileName;
      }

      public long getFileSize() {
         return fileSize;
      }

      public boolean hasFileSize() {
         return hasFileSize;
      }

      public int getType() {
         return type;
      }

      public boolean hasType() {
         return hasType;
      }

      public String getFileId() {
         return fileId;
      }

      public boolean hasFileId() {
         return hasFileId;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final FileIntegrationInfo m = new FileIntegrationInfo();

         void copyFrom(FileIntegrationInfo p) {
            m.fileName = p.fileName;
            m.hasFileName = p.hasFileName;
            m.fileSize = p.fileSize;
            m.hasFileSize = p.hasFileSize;
            m.type = p.type;
            m.hasType = p.hasType;
            m.fileId = p.fileId;
            m.hasFileId = p.hasFileId;
         }

         public Builder setFileName(String value) {
            m.fileName = value;
            m.hasFileName = true;
            return this;
         }

         public Builder setFileSize(long value) {
            m.fileSize = value;
            m.hasFileSize = true;
            return this;
         }

         public Builder setType(int value) {
            m.type = value;
            m.hasType = true;
            return this;
         }

         public Builder setFileId(String value) {
            m.fileId = value;
            m.hasFileId = true;
            return this;
         }

         public FileIntegrationInfo build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class FileIntegrationSessionData {
      private String identity = "";
      private boolean hasIdentity;
      private String sessionID = "";
      private boolean hasSessionID;
      private int type;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(FileIntegrationSessionData prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static FileIntegrationSessionData getDefaultInstance() {
         return new FileIntegrationSessionData();
      }

      public String getIdentity() {
         return identity;
      }

      public boolean hasIdentity() {
         return hasIdentity;
      }

      public String getSessionID() {
         return sessionID;
      }

      public boolean hasSessionID() {
         return hasSessionID;
      }

      /** The cloud-file service (1 Dropbox, 2 OneDrive, 3 Google Drive, 4 Box, 5 SharePoint). */
      public int getType() {
         return type;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final FileIntegrationSessionData m = new FileIntegrationSessionData();

         void copyFrom(FileIntegrationSessionData p) {
            m.identity = p.identity;
            m.hasIdentity = p.hasIdentity;
            m.sessionID = p.sessionID;
            m.hasSessionID = p.hasSessionID;
            m.type = p.type;
         }

         public Builder setIdentity(String value) {
            m.identity = value;
            m.hasIdentity = true;
            return this;
         }

         public Builder setSessionID(String value) {
            m.sessionID = value;
            m.hasSessionID = true;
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

      public static Builder newBuilder(FileIntegrations prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static FileIntegrations getDefaultInstance() {
         return new FileIntegrations();
      }

      public List<FileIntegrationData> getDataList() {
         return Collections.unmodifiableList(data);
      }

      public int getDataCount() {
         return data.size();
      }

      public FileIntegrationData getData(int index) {
         return data.get(index);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final FileIntegrations m = new FileIntegrations();

         void copyFrom(FileIntegrations p) {
            m.data = new ArrayList<>(p.data);
         }

         public Builder addData(FileIntegrationData value) {
            m.data.add(value);
            return this;
         }

         public Builder addAllData(Iterable<? extends FileIntegrationData> values) {
            for (FileIntegrationData v : values) {
               m.data.add(v);
            }
            return this;
         }

         public Builder clearData() {
            m.data.clear();
            return this;
         }

         public FileIntegrations build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class FileSearchFilter {
      private String keyWord = "";
      private boolean hasKeyWord;
      private String sessionID = "";
      private boolean hasSessionID;
      private int pageNum;
      private boolean hasPageNum;
      private int pageSize;
      private boolean hasPageSize;
      private int type;
      private boolean hasType;
      private int sortType;
      private boolean hasSortType;
      private long startTime;
      private boolean hasStartTime;
      private long endTime;
      private boolean hasEndTime;
      private int fileType;
      private boolean hasFileType;
      // Added by the chat-ui2 part: the chat, sender and starred limits of a files search.
      private boolean onlyP2P;
      private String senderJid = "";
      private String sendbyId = "";
      private boolean isStarred;

      public boolean getOnlyP2P() {
         return onlyP2P;
      }

      public String getSenderJid() {
         return senderJid;
      }

      public String getSendbyId() {
         return sendbyId;
      }

      public boolean getIsStarred() {
         return isStarred;
      }

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(FileSearchFilter prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static FileSearchFilter getDefaultInstance() {
         return new FileSearchFilter();
      }

      public String getKeyWord() {
         return keyWord;
      }

      public boolean hasKeyWord() {
         return hasKeyWord;
      }

      public String getSessionID() {
         return sessionID;
      }

      public boolean hasSessionID() {
         return hasSessionID;
      }

      public int getPageNum() {
         return pageNum;
      }

      public boolean hasPageNum() {
         return hasPageNum;
      }

      public int getPageSize() {
         return pageSize;
      }

      public boolean hasPageSize() {
         return hasPageSize;
      }

      public int getType() {
         return type;
      }

      public boolean hasType() {
         return hasType;
      }

      public int getSortType() {
         return sortType;
      }

      public boolean hasSortType() {
         return hasSortType;
      }

      public long getStartTime() {
         return startTime;
      }

      public boolean hasStartTime() {
         return hasStartTime;
      }

      public long getEndTime() {
         return endTime;
      }

      public boolean hasEndTime() {
         return hasEndTime;
      }

      public int getFileType() {
         return fileType;
      }

      public boolean hasFileType() {
         return hasFileType;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final FileSearchFilter m = new FileSearchFilter();

         void copyFrom(FileSearchFilter p) {
            m.keyWord = p.keyWord;
            m.hasKeyWord = p.hasKeyWord;
            m.sessionID = p.sessionID;
            m.hasSessionID = p.hasSessionID;
            m.pageNum = p.pageNum;
            m.hasPageNum = p.hasPageNum;
            m.pageSize = p.pageSize;
            m.hasPageSize = p.hasPageSize;
            m.type = p.type;
            m.hasType = p.hasType;
            m.sortType = p.sortType;
            m.hasSortType = p.hasSortType;
            m.startTime = p.startTime;
            m.hasStartTime = p.hasStartTime;
            m.endTime = p.endTime;
            m.hasEndTime = p.hasEndTime;
            m.fileType = p.fileType;
            m.hasFileType = p.hasFileType;
            m.onlyP2P = p.onlyP2P;
            m.senderJid = p.senderJid;
            m.sendbyId = p.sendbyId;
            m.isStarred = p.isStarred;
         }

         public Builder setKeyWord(String value) {
            m.keyWord = value;
            m.hasKeyWord = true;
            return this;
         }

         public Builder setSessionID(String value) {
            m.sessionID = value;
            m.hasSessionID = true;
            return this;
         }

         public Builder setPageNum(int value) {
            m.pageNum = value;
            m.hasPageNum = true;
            return this;
         }

         public Builder setPageSize(int value) {
            m.pageSize = value;
            m.hasPageSize = true;
            return this;
         }

         public Builder setType(int value) {
            m.type = value;
            m.hasType = true;
            return this;
         }

         public Builder setSortType(int value) {
            m.sortType = value;
            m.hasSortType = true;
            return this;
         }

         public Builder setStartTime(long value) {
            m.startTime = value;
            m.hasStartTime = true;
            return this;
         }

         public Builder setEndTime(long value) {
            m.endTime = value;
            m.hasEndTime = true;
            return this;
         }

         public Builder setFileType(int value) {
            m.fileType = value;
            m.hasFileType = true;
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
      private long version;
      private boolean hasVersion;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(FontStyle prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static FontStyle getDefaultInstance() {
         return new FontStyle();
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

      public long getVersion() {
         return version;
      }

      public boolean hasVersion() {
         return hasVersion;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final FontStyle m = new FontStyle();

         void copyFrom(FontStyle p) {
            m.item = new ArrayList<>(p.item);
            m.version = p.version;
            m.hasVersion = p.hasVersion;
         }

         public Builder addItem(FontStyleItem value) {
            m.item.add(value);
            return this;
         }

         public Builder addAllItem(Iterable<? extends FontStyleItem> values) {
            for (FontStyleItem v : values) {
               m.item.add(v);
            }
            return this;
         }

         public Builder clearItem() {
            m.item.clear();
            return this;
         }

         public Builder setVersion(long value) {
            m.version = value;
            m.hasVersion = true;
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
      private int type;
      private boolean hasType;
      private int startpos;
      private boolean hasStartpos;
      private int endpos;
      private boolean hasEndpos;
      private String fileId = "";
      private boolean hasFileId;
      private String reserve = "";
      private boolean hasReserve;
      private long longType;
      private long version;
      private String filePath = "";
      private long fileSize;
      private zImageSize imageSize;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(FontStyleItem prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static FontStyleItem getDefaultInstance() {
         return new FontStyleItem();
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

      public boolean hasStartpos() {
         return hasStartpos;
      }

      public int getEndpos() {
         return endpos;
      }

      public boolean hasEndpos() {
         return hasEndpos;
      }

      public String getFileId() {
         return fileId;
      }

      public boolean hasFileId() {
         return hasFileId;
      }

      public String getReserve() {
         return reserve;
      }

      public boolean hasReserve() {
         return hasReserve;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public long getVersion() {
         return version;
      }

      public String getFilePath() {
         return filePath;
      }

      public long getFileSize() {
         return fileSize;
      }

      public zImageSize getImageSize() {
         return imageSize;
      }

      public static final class Builder {
         private final FontStyleItem m = new FontStyleItem();

         void copyFrom(FontStyleItem p) {
            m.type = p.type;
            m.hasType = p.hasType;
            m.startpos = p.startpos;
            m.hasStartpos = p.hasStartpos;
            m.endpos = p.endpos;
            m.hasEndpos = p.hasEndpos;
            m.fileId = p.fileId;
            m.hasFileId = p.hasFileId;
            m.reserve = p.reserve;
            m.hasReserve = p.hasReserve;
            m.longType = p.longType;
            m.version = p.version;
            m.filePath = p.filePath;
            m.fileSize = p.fileSize;
            m.imageSize = p.imageSize;
         }

         public Builder setType(int value) {
            m.type = value;
            m.hasType = true;
            return this;
         }

         public Builder setStartpos(int value) {
            m.startpos = value;
            m.hasStartpos = true;
            return this;
         }

         public Builder setEndpos(int value) {
            m.endpos = value;
            m.hasEndpos = true;
            return this;
         }

         public Builder setFileId(String value) {
            m.fileId = value;
            m.hasFileId = true;
            return this;
         }

         public Builder setReserve(String value) {
            m.reserve = value;
            m.hasReserve = true;
            return this;
         }

         /** Type bits above the int range (image kinds, 1048576 and up). */
         public Builder setType(long value) {
            m.longType = value;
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
      private boolean hasId;
      private String bigPicPath = "";
      private boolean hasBigPicPath;
      private String localPath = "";
      private boolean hasLocalPath;
      private String previewPath = "";
      private boolean hasPreviewPath;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(GiphyMsgInfo prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static GiphyMsgInfo getDefaultInstance() {
         return new GiphyMsgInfo();
      }

      public String getId() {
         return id;
      }

      public boolean hasId() {
         return hasId;
      }

      public String getBigPicPath() {
         return bigPicPath;
      }

      public boolean hasBigPicPath() {
         return hasBigPicPath;
      }

      public String getLocalPath() {
         return localPath;
      }

      public boolean hasLocalPath() {
         return hasLocalPath;
      }

      public String getPreviewPath() {
         return previewPath;
      }

      public boolean hasPreviewPath() {
         return hasPreviewPath;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final GiphyMsgInfo m = new GiphyMsgInfo();

         void copyFrom(GiphyMsgInfo p) {
            m.id = p.id;
            m.hasId = p.hasId;
            m.bigPicPath = p.bigPicPath;
            m.hasBigPicPath = p.hasBigPicPath;
            m.localPath = p.localPath;
            m.hasLocalPath = p.hasLocalPath;
            m.previewPath = p.previewPath;
            m.hasPreviewPath = p.hasPreviewPath;
         }

         public Builder setId(String value) {
            m.id = value;
            m.hasId = true;
            return this;
         }

         public Builder setBigPicPath(String value) {
            m.bigPicPath = value;
            m.hasBigPicPath = true;
            return this;
         }

         public Builder setLocalPath(String value) {
            m.localPath = value;
            m.hasLocalPath = true;
            return this;
         }

         public Builder setPreviewPath(String value) {
            m.previewPath = value;
            m.hasPreviewPath = true;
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
      private boolean hasGroupID;
      private String groupName = "";
      private boolean hasGroupName;
      private int result;
      private boolean hasResult;
      private String operatorJid = "";
      private boolean hasOperatorJid;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(GroupCallBackInfo prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static GroupCallBackInfo getDefaultInstance() {
         return new GroupCallBackInfo();
      }

      public String getGroupID() {
         return groupID;
      }

      public boolean hasGroupID() {
         return hasGroupID;
      }

      public String getGroupName() {
         return groupName;
      }

      public boolean hasGroupName() {
         return hasGroupName;
      }

      public int getResult() {
         return result;
      }

      public boolean hasResult() {
         return hasResult;
      }

      public String getOperatorJid() {
         return operatorJid;
      }

      public boolean hasOperatorJid() {
         return hasOperatorJid;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final GroupCallBackInfo m = new GroupCallBackInfo();

         void copyFrom(GroupCallBackInfo p) {
            m.groupID = p.groupID;
            m.hasGroupID = p.hasGroupID;
            m.groupName = p.groupName;
            m.hasGroupName = p.hasGroupName;
            m.result = p.result;
            m.hasResult = p.hasResult;
            m.operatorJid = p.operatorJid;
            m.hasOperatorJid = p.hasOperatorJid;
         }

         public Builder setGroupID(String value) {
            m.groupID = value;
            m.hasGroupID = true;
            return this;
         }

         public Builder setGroupName(String value) {
            m.groupName = value;
            m.hasGroupName = true;
            return this;
         }

         public Builder setResult(int value) {
            m.result = value;
            m.hasResult = true;
            return this;
         }

         public Builder setOperatorJid(String value) {
            m.operatorJid = value;
            m.hasOperatorJid = true;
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
      private boolean hasYear;
      private int month;
      private boolean hasMonth;
      private int day;
      private boolean hasDay;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(LocalStorageTimeInterval prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static LocalStorageTimeInterval getDefaultInstance() {
         return new LocalStorageTimeInterval();
      }

      public int getYear() {
         return year;
      }

      public boolean hasYear() {
         return hasYear;
      }

      public int getMonth() {
         return month;
      }

      public boolean hasMonth() {
         return hasMonth;
      }

      public int getDay() {
         return day;
      }

      public boolean hasDay() {
         return hasDay;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final LocalStorageTimeInterval m = new LocalStorageTimeInterval();

         void copyFrom(LocalStorageTimeInterval p) {
            m.year = p.year;
            m.hasYear = p.hasYear;
            m.month = p.month;
            m.hasMonth = p.hasMonth;
            m.day = p.day;
            m.hasDay = p.hasDay;
         }

         public Builder setYear(int value) {
            m.year = value;
            m.hasYear = true;
            return this;
         }

         public Builder setMonth(int value) {
            m.month = value;
            m.hasMonth = true;
            return this;
         }

         public Builder setDay(int value) {
            m.day = value;
            m.hasDay = true;
            return this;
         }

         public LocalStorageTimeInterval build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class MUCNotifySettingItem {
      private String sessionId = "";
      private boolean hasSessionId;
      private int type;
      private boolean hasType;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(MUCNotifySettingItem prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static MUCNotifySettingItem getDefaultInstance() {
         return new MUCNotifySettingItem();
      }

      public String getSessionId() {
         return sessionId;
      }

      public boolean hasSessionId() {
         return hasSessionId;
      }

      public int getType() {
         return type;
      }

      public boolean hasType() {
         return hasType;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final MUCNotifySettingItem m = new MUCNotifySettingItem();

         void copyFrom(MUCNotifySettingItem p) {
            m.sessionId = p.sessionId;
            m.hasSessionId = p.hasSessionId;
            m.type = p.type;
            m.hasType = p.hasType;
         }

         public Builder setSessionId(String value) {
            m.sessionId = value;
            m.hasSessionId = true;
            return this;
         }

         public Builder setType(int value) {
            m.type = value;
            m.hasType = true;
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

      public static Builder newBuilder(MUCNotifySettings prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static MUCNotifySettings getDefaultInstance() {
         return new MUCNotifySettings();
      }

      public List<MUCNotifySettingItem> getItemsList() {
         return Collections.unmodifiableList(items);
      }

      public int getItemsCount() {
         return items.size();
      }

      public MUCNotifySettingItem getItems(int index) {
         return items.get(index);
      }

      public Builder toBuilder() {
         return newBuilder(this);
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

         public Builder addAllItems(Iterable<? extends MUCNotifySettingItem> values) {
            for (MUCNotifySettingItem v : values) {
               m.items.add(v);
            }
            return this;
         }

         public Builder clearItems() {
            m.items.clear();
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
      private boolean hasSession;
      private String guid = "";
      private boolean hasGuid;
      private long svrTime;
      private boolean hasSvrTime;
      private long thr;
      private boolean hasThr;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(MessageInfo prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static MessageInfo getDefaultInstance() {
         return new MessageInfo();
      }

      public String getSession() {
         return session;
      }

      public boolean hasSession() {
         return hasSession;
      }

      public String getGuid() {
         return guid;
      }

      public boolean hasGuid() {
         return hasGuid;
      }

      public long getSvrTime() {
         return svrTime;
      }

      public boolean hasSvrTime() {
         return hasSvrTime;
      }

      public long getThr() {
         return thr;
      }

      public boolean hasThr() {
         return hasThr;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final MessageInfo m = new MessageInfo();

         void copyFrom(MessageInfo p) {
            m.session = p.session;
            m.hasSession = p.hasSession;
            m.guid = p.guid;
            m.hasGuid = p.hasGuid;
            m.svrTime = p.svrTime;
            m.hasSvrTime = p.hasSvrTime;
            m.thr = p.thr;
            m.hasThr = p.hasThr;
         }

         public Builder setSession(String value) {
            m.session = value;
            m.hasSession = true;
            return this;
         }

         public Builder setGuid(String value) {
            m.guid = value;
            m.hasGuid = true;
            return this;
         }

         public Builder setSvrTime(long value) {
            m.svrTime = value;
            m.hasSvrTime = true;
            return this;
         }

         public Builder setThr(long value) {
            m.thr = value;
            m.hasThr = true;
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
      private boolean hasMessage;
      private String pinner = "";
      private boolean hasPinner;
      private long pinTime;
      private boolean hasPinTime;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(PinMessageInfo prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static PinMessageInfo getDefaultInstance() {
         return new PinMessageInfo();
      }

      public MessageInfo getMessage() {
         return message;
      }

      public boolean hasMessage() {
         return hasMessage;
      }

      public String getPinner() {
         return pinner;
      }

      public boolean hasPinner() {
         return hasPinner;
      }

      public long getPinTime() {
         return pinTime;
      }

      public boolean hasPinTime() {
         return hasPinTime;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final PinMessageInfo m = new PinMessageInfo();

         void copyFrom(PinMessageInfo p) {
            m.message = p.message;
            m.hasMessage = p.hasMessage;
            m.pinner = p.pinner;
            m.hasPinner = p.hasPinner;
            m.pinTime = p.pinTime;
            m.hasPinTime = p.hasPinTime;
         }

         public Builder setMessage(MessageInfo value) {
            m.message = value;
            m.hasMessage = true;
            return this;
         }

         public Builder setPinner(String value) {
            m.pinner = value;
            m.hasPinner = true;
            return this;
         }

         public Builder setPinTime(long value) {
            m.pinTime = value;
            m.hasPinTime = true;
            return this;
         }

         public PinMessageInfo build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   /** A list of pinned messages (added by the chat-input part). */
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

      public List<PinMessageInfo> getPinMessageInfoList() {
         return Collections.unmodifiableList(pinMessageInfo);
      }
   }

   public static final class PinMessageCallBackInfo {
      private String sessionID = "";
      private boolean hasSessionID;
      private int result;
      private boolean hasResult;
      private boolean hasRemovedTop;
      private boolean hasHasRemovedTop;
      private String removedTopMsgID = "";
      private boolean hasRemovedTopMsgID;
      private List<PinMessageInfo> pinMsgs = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(PinMessageCallBackInfo prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static PinMessageCallBackInfo getDefaultInstance() {
         return new PinMessageCallBackInfo();
      }

      public String getSessionID() {
         return sessionID;
      }

      public boolean hasSessionID() {
         return hasSessionID;
      }

      public int getResult() {
         return result;
      }

      public boolean hasResult() {
         return hasResult;
      }

      public boolean getHasRemovedTop() {
         return hasRemovedTop;
      }

      public boolean hasHasRemovedTop() {
         return hasHasRemovedTop;
      }

      public String getRemovedTopMsgID() {
         return removedTopMsgID;
      }

      public boolean hasRemovedTopMsgID() {
         return hasRemovedTopMsgID;
      }

      public List<PinMessageInfo> getPinMsgsList() {
         return Collections.unmodifiableList(pinMsgs);
      }

      public int getPinMsgsCount() {
         return pinMsgs.size();
      }

      public PinMessageInfo getPinMsgs(int index) {
         return pinMsgs.get(index);
      }

      /** The pinned messages as one list message (added by the chat-input part). */
      public PinMessageInfoList getPinMsgs() {
         return new PinMessageInfoList(pinMsgs);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final PinMessageCallBackInfo m = new PinMessageCallBackInfo();

         void copyFrom(PinMessageCallBackInfo p) {
            m.sessionID = p.sessionID;
            m.hasSessionID = p.hasSessionID;
            m.result = p.result;
            m.hasResult = p.hasResult;
            m.hasRemovedTop = p.hasRemovedTop;
            m.hasHasRemovedTop = p.hasHasRemovedTop;
            m.removedTopMsgID = p.removedTopMsgID;
            m.hasRemovedTopMsgID = p.hasRemovedTopMsgID;
            m.pinMsgs = new ArrayList<>(p.pinMsgs);
         }

         public Builder setSessionID(String value) {
            m.sessionID = value;
            m.hasSessionID = true;
            return this;
         }

         public Builder setResult(int value) {
            m.result = value;
            m.hasResult = true;
            return this;
         }

         public Builder setHasRemovedTop(boolean value) {
            m.hasRemovedTop = value;
            m.hasHasRemovedTop = true;
            return this;
         }

         public Builder setRemovedTopMsgID(String value) {
            m.removedTopMsgID = value;
            m.hasRemovedTopMsgID = true;
            return this;
         }

         public Builder addPinMsgs(PinMessageInfo value) {
            m.pinMsgs.add(value);
            return this;
         }

         public Builder addAllPinMsgs(Iterable<? extends PinMessageInfo> values) {
            for (PinMessageInfo v : values) {
               m.pinMsgs.add(v);
            }
            return this;
         }

         public Builder clearPinMsgs() {
            m.pinMsgs.clear();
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
      private boolean hasJid;
      private String command = "";
      private boolean hasCommand;
      private String shortDescription = "";
      private boolean hasShortDescription;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(RobotCommand prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static RobotCommand getDefaultInstance() {
         return new RobotCommand();
      }

      public String getJid() {
         return jid;
      }

      public boolean hasJid() {
         return hasJid;
      }

      public String getCommand() {
         return command;
      }

      public boolean hasCommand() {
         return hasCommand;
      }

      public String getShortDescription() {
         return shortDescription;
      }

      public boolean hasShortDescription() {
         return hasShortDescription;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final RobotCommand m = new RobotCommand();

         void copyFrom(RobotCommand p) {
            m.jid = p.jid;
            m.hasJid = p.hasJid;
            m.command = p.command;
            m.hasCommand = p.hasCommand;
            m.shortDescription = p.shortDescription;
            m.hasShortDescription = p.hasShortDescription;
         }

         public Builder setJid(String value) {
            m.jid = value;
            m.hasJid = true;
            return this;
         }

         public Builder setCommand(String value) {
            m.command = value;
            m.hasCommand = true;
            return this;
         }

         public Builder setShortDescription(String value) {
            m.shortDescription = value;
            m.hasShortDescription = true;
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
      private boolean hasFileId;
      private int status;
      private boolean hasStatus;
      private String uploadingPath = "";
      private boolean hasUploadingPath;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(StickerInfo prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static StickerInfo getDefaultInstance() {
         return new StickerInfo();
      }

      public String getFileId() {
         return fileId;
      }

      public boolean hasFileId() {
         return hasFileId;
      }

      public int getStatus() {
         return status;
      }

      public boolean hasStatus() {
         return hasStatus;
      }

      public String getUploadingPath() {
         return uploadingPath;
      }

      public boolean hasUploadingPath() {
         return hasUploadingPath;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final StickerInfo m = new StickerInfo();

         void copyFrom(StickerInfo p) {
            m.fileId = p.fileId;
            m.hasFileId = p.hasFileId;
            m.status = p.status;
            m.hasStatus = p.hasStatus;
            m.uploadingPath = p.uploadingPath;
            m.hasUploadingPath = p.hasUploadingPath;
         }

         public Builder setFileId(String value) {
            m.fileId = value;
            m.hasFileId = true;
            return this;
         }

         public Builder setStatus(int value) {
            m.status = value;
            m.hasStatus = true;
            return this;
         }

         public Builder setUploadingPath(String value) {
            m.uploadingPath = value;
            m.hasUploadingPath = true;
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

      public static Builder newBuilder(StickerInfoList prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static StickerInfoList getDefaultInstance() {
         return new StickerInfoList();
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

      public Builder toBuilder() {
         return newBuilder(this);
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

         public Builder addAllStickers(Iterable<? extends StickerInfo> values) {
            for (StickerInfo v : values) {
               m.stickers.add(v);
            }
            return this;
         }

         public Builder clearStickers() {
            m.stickers.clear();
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
      private boolean hasJid;
      private String email = "";
      private boolean hasEmail;
      private boolean isSameOrg;
      private boolean hasIsSameOrg;
      private int extension;
      private boolean hasExtension;
      private int result;
      private boolean hasResult;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(SubscribeRequestParam prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static SubscribeRequestParam getDefaultInstance() {
         return new SubscribeRequestParam();
      }

      public String getJid() {
         return jid;
      }

      public boolean hasJid() {
         return hasJid;
      }

      public String getEmail() {
         return email;
      }

      public boolean hasEmail() {
         return hasEmail;
      }

      public boolean getIsSameOrg() {
         return isSameOrg;
      }

      public boolean hasIsSameOrg() {
         return hasIsSameOrg;
      }

      public int getExtension() {
         return extension;
      }

      public boolean hasExtension() {
         return hasExtension;
      }

      public int getResult() {
         return result;
      }

      public boolean hasResult() {
         return hasResult;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final SubscribeRequestParam m = new SubscribeRequestParam();

         void copyFrom(SubscribeRequestParam p) {
            m.jid = p.jid;
            m.hasJid = p.hasJid;
            m.email = p.email;
            m.hasEmail = p.hasEmail;
            m.isSameOrg = p.isSameOrg;
            m.hasIsSameOrg = p.hasIsSameOrg;
            m.extension = p.extension;
            m.hasExtension = p.hasExtension;
            m.result = p.result;
            m.hasResult = p.hasResult;
         }

         public Builder setJid(String value) {
            m.jid = value;
            m.hasJid = true;
            return this;
         }

         public Builder setEmail(String value) {
            m.email = value;
            m.hasEmail = true;
            return this;
         }

         public Builder setIsSameOrg(boolean value) {
            m.isSameOrg = value;
            m.hasIsSameOrg = true;
            return this;
         }

         public Builder setExtension(int value) {
            m.extension = value;
            m.hasExtension = true;
            return this;
         }

         public Builder setResult(int value) {
            m.result = value;
            m.hasResult = true;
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
      private boolean hasJid;
      private String email = "";
      private boolean hasEmail;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(SubscriptionReceivedParam prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static SubscriptionReceivedParam getDefaultInstance() {
         return new SubscriptionReceivedParam();
      }

      public String getJid() {
         return jid;
      }

      public boolean hasJid() {
         return hasJid;
      }

      public String getEmail() {
         return email;
      }

      public boolean hasEmail() {
         return hasEmail;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final SubscriptionReceivedParam m = new SubscriptionReceivedParam();

         void copyFrom(SubscriptionReceivedParam p) {
            m.jid = p.jid;
            m.hasJid = p.hasJid;
            m.email = p.email;
            m.hasEmail = p.hasEmail;
         }

         public Builder setJid(String value) {
            m.jid = value;
            m.hasJid = true;
            return this;
         }

         public Builder setEmail(String value) {
            m.email = value;
            m.hasEmail = true;
            return this;
         }

         public SubscriptionReceivedParam build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   public static final class ThreadDataResult {
      private int currState;
      private boolean hasCurrState;
      private String sessionID = "";
      private boolean hasSessionID;
      private List<String> thrIds = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(ThreadDataResult prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static ThreadDataResult getDefaultInstance() {
         return new ThreadDataResult();
      }

      public int getCurrState() {
         return currState;
      }

      public boolean hasCurrState() {
         return hasCurrState;
      }

      public String getSessionID() {
         return sessionID;
      }

      public boolean hasSessionID() {
         return hasSessionID;
      }

      public List<String> getThrIdsList() {
         return Collections.unmodifiableList(thrIds);
      }

      public int getThrIdsCount() {
         return thrIds.size();
      }

      public String getThrIds(int index) {
         return thrIds.get(index);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final ThreadDataResult m = new ThreadDataResult();

         void copyFrom(ThreadDataResult p) {
            m.currState = p.currState;
            m.hasCurrState = p.hasCurrState;
            m.sessionID = p.sessionID;
            m.hasSessionID = p.hasSessionID;
            m.thrIds = new ArrayList<>(p.thrIds);
         }

         public Builder setCurrState(int value) {
            m.currState = value;
            m.hasCurrState = true;
            return this;
         }

         public Builder setSessionID(String value) {
            m.sessionID = value;
            m.hasSessionID = true;
            return this;
         }

         public Builder addThrIds(String value) {
            m.thrIds.add(value);
            return this;
         }

         public Builder addAllThrIds(Iterable<? extends String> values) {
            for (String v : values) {
               m.thrIds.add(v);
            }
            return this;
         }

         public Builder clearThrIds() {
            m.thrIds.clear();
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
      private boolean hasIsPublic;
      private boolean isMuc;
      private boolean hasIsMuc;
      private boolean isRestrictSameOrg;
      private boolean hasIsRestrictSameOrg;
      private boolean isNewMemberCanSeeMessageHistory;
      private boolean hasIsNewMemberCanSeeMessageHistory;
      private boolean isExternalUsersCanAddExternalUsers;
      private boolean hasIsExternalUsersCanAddExternalUsers;
      private int announceType;
      private boolean hasAnnounceType;
      private List<String> announcers = new ArrayList<>();

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(zGroupProperty prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static zGroupProperty getDefaultInstance() {
         return new zGroupProperty();
      }

      public boolean getIsPublic() {
         return isPublic;
      }

      public boolean hasIsPublic() {
         return hasIsPublic;
      }

      public boolean getIsMuc() {
         return isMuc;
      }

      public boolean hasIsMuc() {
         return hasIsMuc;
      }

      public boolean getIsRestrictSameOrg() {
         return isRestrictSameOrg;
      }

      public boolean hasIsRestrictSameOrg() {
         return hasIsRestrictSameOrg;
      }

      public boolean getIsNewMemberCanSeeMessageHistory() {
         return isNewMemberCanSeeMessageHistory;
      }

      public boolean hasIsNewMemberCanSeeMessageHistory() {
         return hasIsNewMemberCanSeeMessageHistory;
      }

      public boolean getIsExternalUsersCanAddExternalUsers() {
         return isExternalUsersCanAddExternalUsers;
      }

      public boolean hasIsExternalUsersCanAddExternalUsers() {
         return hasIsExternalUsersCanAddExternalUsers;
      }

      public int getAnnounceType() {
         return announceType;
      }

      public boolean hasAnnounceType() {
         return hasAnnounceType;
      }

      public List<String> getAnnouncersList() {
         return Collections.unmodifiableList(announcers);
      }

      public int getAnnouncersCount() {
         return announcers.size();
      }

      public String getAnnouncers(int index) {
         return announcers.get(index);
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final zGroupProperty m = new zGroupProperty();

         void copyFrom(zGroupProperty p) {
            m.isPublic = p.isPublic;
            m.hasIsPublic = p.hasIsPublic;
            m.isMuc = p.isMuc;
            m.hasIsMuc = p.hasIsMuc;
            m.isRestrictSameOrg = p.isRestrictSameOrg;
            m.hasIsRestrictSameOrg = p.hasIsRestrictSameOrg;
            m.isNewMemberCanSeeMessageHistory = p.isNewMemberCanSeeMessageHistory;
            m.hasIsNewMemberCanSeeMessageHistory = p.hasIsNewMemberCanSeeMessageHistory;
            m.isExternalUsersCanAddExternalUsers = p.isExternalUsersCanAddExternalUsers;
            m.hasIsExternalUsersCanAddExternalUsers = p.hasIsExternalUsersCanAddExternalUsers;
            m.announceType = p.announceType;
            m.hasAnnounceType = p.hasAnnounceType;
            m.announcers = new ArrayList<>(p.announcers);
         }

         public Builder setIsPublic(boolean value) {
            m.isPublic = value;
            m.hasIsPublic = true;
            return this;
         }

         public Builder setIsMuc(boolean value) {
            m.isMuc = value;
            m.hasIsMuc = true;
            return this;
         }

         public Builder setIsRestrictSameOrg(boolean value) {
            m.isRestrictSameOrg = value;
            m.hasIsRestrictSameOrg = true;
            return this;
         }

         public Builder setIsNewMemberCanSeeMessageHistory(boolean value) {
            m.isNewMemberCanSeeMessageHistory = value;
            m.hasIsNewMemberCanSeeMessageHistory = true;
            return this;
         }

         public Builder setIsExternalUsersCanAddExternalUsers(boolean value) {
            m.isExternalUsersCanAddExternalUsers = value;
            m.hasIsExternalUsersCanAddExternalUsers = true;
            return this;
         }

         public Builder setAnnounceType(int value) {
            m.announceType = value;
            m.hasAnnounceType = true;
            return this;
         }

         public Builder addAnnouncers(String value) {
            m.announcers.add(value);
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
      private boolean hasCx;
      private int cy;
      private boolean hasCy;

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(zImageSize prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public static zImageSize getDefaultInstance() {
         return new zImageSize();
      }

      public int getCx() {
         return cx;
      }

      public boolean hasCx() {
         return hasCx;
      }

      public int getCy() {
         return cy;
      }

      public boolean hasCy() {
         return hasCy;
      }

      public Builder toBuilder() {
         return newBuilder(this);
      }

      public static final class Builder {
         private final zImageSize m = new zImageSize();

         void copyFrom(zImageSize p) {
            m.cx = p.cx;
            m.hasCx = p.hasCx;
            m.cy = p.cy;
            m.hasCy = p.hasCy;
         }

         public Builder setCx(int value) {
            m.cx = value;
            m.hasCx = true;
            return this;
         }

         public Builder setCy(int value) {
            m.cy = value;
            m.hasCy = true;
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
