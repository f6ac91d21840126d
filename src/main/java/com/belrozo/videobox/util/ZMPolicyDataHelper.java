package com.belrozo.videobox.util;

import java.util.HashMap;

/**
 * The user's settings by policy id (mirror my video, join/leave tips, waiting-room alert closed,
 * audio type, ...). A query succeeds only for a policy that has been set; an unknown one fails,
 * and callers then take their own default.
 */
public class ZMPolicyDataHelper {

   /** The answer to a query: whether the policy is known, and its value. */
   public static class BooleanQueryResult {
      private final boolean success;
      private final boolean result;

      public BooleanQueryResult(boolean success, boolean result) {
         this.success = success;
         this.result = result;
      }

      public boolean isSuccess() {
         return success;
      }

      public boolean getResult() {
         return result;
      }
   }

   private static ZMPolicyDataHelper instance;
   private final HashMap<Integer, Boolean> booleans = new HashMap<>();
   private final HashMap<Integer, Integer> ints = new HashMap<>();

   public static synchronized ZMPolicyDataHelper getInstance() {
      if (instance == null) {
         instance = new ZMPolicyDataHelper();
      }
      return instance;
   }

   public BooleanQueryResult queryBooleanPolicy(int policyId) {
      Boolean value = booleans.get(policyId);
      return new BooleanQueryResult(value != null, value != null && value);
   }

   /** Sets a yes/no policy; true when it is stored. */
   public boolean setBoolean(int policyId, boolean value) {
      booleans.put(policyId, value);
      return true;
   }

   public boolean setBooleanValue(int policyId, boolean value) {
      return setBoolean(policyId, value);
   }

   /** Sets a numeric policy; true when it is stored. */
   public boolean setInt(int policyId, int value) {
      ints.put(policyId, value);
      return true;
   }

   /** The numeric policy, or the default when it was never set. */
   public int queryIntPolicy(int policyId, int defaultValue) {
      Integer value = ints.get(policyId);
      return value != null ? value : defaultValue;
   }
}
