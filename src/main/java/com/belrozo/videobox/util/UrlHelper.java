package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.PTApp;

import app.util.AppUtils.AndroidUtils;

/**
 * The web pages the client links to (privacy policy, community standards, account upgrade, ...).
 * Their addresses come from the account's web settings, which the engine keeps by URL type
 * ({@link PTApp#getURLByType}); the base address is that of the signed-in domain. A page the
 * settings have not given is null.
 */
public final class UrlHelper {

   /** URL types as the engine numbers them. */
   public static final int TYPE_PRIVACY_POLICY_CN = 20;
   public static final int TYPE_PRIVACY_POLICY = 21;
   public static final int TYPE_COMMUNITY_STANDARDS = 22;
   public static final int TYPE_ACCOUNT_UPGRADE = 23;
   public static final int TYPE_VIRTUAL_BACKGROUND_REQUIREMENTS = 24;

   private static String webDomain;

   private UrlHelper() {
   }

   /** Takes the signed-in domain from the engine. */
   public static synchronized void init() {
      webDomain = PTApp.getInstance().getZoomDomain();
   }

   /** The signed-in domain ("example.com"), or null. */
   public static synchronized String getWebDomain() {
      if (webDomain == null) {
         init();
      }
      return webDomain;
   }

   /** "https://" and the signed-in domain, or null without one. */
   public static String getBaseUrl() {
      String domain = getWebDomain();
      if (domain == null || domain.isEmpty()) {
         return null;
      }
      return domain.startsWith("http://") || domain.startsWith("https://") ? domain : "https://" + domain;
   }

   /** The privacy policy, in its Chinese edition under a Chinese locale. */
   public static String getPrivacyPolicyUrl() {
      return PTApp.getInstance().getURLByType(AndroidUtils.isChineseLocale() ? TYPE_PRIVACY_POLICY_CN : TYPE_PRIVACY_POLICY);
   }

   public static String getCommunityStandardsUrl() {
      return PTApp.getInstance().getURLByType(TYPE_COMMUNITY_STANDARDS);
   }

   public static String getAccountUpgradeUrl() {
      return PTApp.getInstance().getURLByType(TYPE_ACCOUNT_UPGRADE);
   }

   /** The page on the devices that support virtual backgrounds. */
   public static String getVirtualBackgroundRequirementsUrl() {
      return PTApp.getInstance().getURLByType(TYPE_VIRTUAL_BACKGROUND_REQUIREMENTS);
   }

   /** URL type of the help page on suspending participant activities (meeting-dialogs part). */
   public static final int TYPE_SUSPEND_ACTIVITIES_HELP = 25;

   /** The help page on suspending participant activities. */
   public static String getSuspendActivitiesHelpUrl() {
      return PTApp.getInstance().getURLByType(TYPE_SUSPEND_ACTIVITIES_HELP);
   }

   /** URL type of the page the schedule screen's dialog links to; which page it is, nothing tells. */
   public static final int TYPE_SCHEDULE_DIALOG_PAGE = 26;

   /** The page the schedule screen's dialog opens (ScheduleUrlClickListener). */
   public static String getScheduleDialogUrl() {
      return PTApp.getInstance().getURLByType(TYPE_SCHEDULE_DIALOG_PAGE);
   }
}
