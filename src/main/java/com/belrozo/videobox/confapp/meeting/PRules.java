package com.belrozo.videobox.confapp.meeting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The passcode rules of the account, as the web side sends them: a JSON object with a "must" and a
 * "mustNot" section, each {"header": text, "rules": [{"index": id, "text": text}]}. A rule is met or
 * not as the passcode check reports it (updateRulesItem); a string that is no such JSON gives no rules.
 */
public class PRules {

   private String mustRuleHeader;
   private String mustNotRuleHeader;
   private final List<PItem> mustRuleList = new ArrayList<>();
   private final List<PItem> mustNotRuleList = new ArrayList<>();

   public PRules(String originalPRules) {
      try {
         JSONObject root = new JSONObject(originalPRules);
         mustRuleHeader = readSection(root.optJSONObject("must"), mustRuleList);
         mustNotRuleHeader = readSection(root.optJSONObject("mustNot"), mustNotRuleList);
      } catch (Exception e) {
         mustRuleList.clear();
         mustNotRuleList.clear();
      }
   }

   private static String readSection(JSONObject section, List<PItem> into) {
      if (section == null) {
         return null;
      }
      JSONArray rules = section.optJSONArray("rules");
      for (int i = 0; rules != null && i < rules.length(); i++) {
         JSONObject rule = rules.optJSONObject(i);
         if (rule != null) {
            into.add(new PItem(rule.optString("index", String.valueOf(i)), rule.optString("text")));
         }
      }
      return section.optString("header", null);
   }

   public String getMustRuleHeader() {
      return mustRuleHeader;
   }

   public String getMustNotRuleHeader() {
      return mustNotRuleHeader;
   }

   public List<PItem> getmMustRuleList() {
      return mustRuleList;
   }

   public List<PItem> getmMustNotRuleList() {
      return mustNotRuleList;
   }

   public int getmRuleListSize() {
      return mustRuleList.size() + mustNotRuleList.size();
   }

   /** Sets whether the rule with this index is met: content is the check's answer ("true" or "false"). */
   public void updateRulesItem(String index, String content) {
      boolean met = Boolean.parseBoolean(content);
      for (PItem item : mustRuleList) {
         if (item.getIndex().equals(index)) {
            item.setCorrect(met);
         }
      }
      for (PItem item : mustNotRuleList) {
         if (item.getIndex().equals(index)) {
            item.setCorrect(met);
         }
      }
   }

   /** The texts of the rules not met yet, separated by commas. */
   public StringBuffer getUnmetRules() {
      StringBuffer unmet = new StringBuffer();
      List<PItem> all = new ArrayList<>(mustRuleList);
      all.addAll(mustNotRuleList);
      for (PItem item : all) {
         if (!item.isCorrect()) {
            if (unmet.length() > 0) {
               unmet.append(", ");
            }
            unmet.append(item.getRuleTxt());
         }
      }
      return unmet;
   }
}
