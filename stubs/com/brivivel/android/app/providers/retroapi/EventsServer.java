// Stand-in for the events server behind RpcApi (its HTTP API and JSON mapping): serves the one
// event of event.json next to this file (config, products, documents, media, representatives,
// attendees, speakers, maps, registration, session streams, conversations; the user's profile settings and the
// social accounts connected; session feeds with the posts the data gives them, closed or barring attendees as it says); keeps what users change across app starts in the app's files
// (events-server.json: the changing calls, made again at the next start) and sends nothing over a network.
package com.brivivel.android.app.providers.retroapi;

import android.content.Context;
import android.graphics.Color;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.model.attendee.AttendeeFilter;
import com.brivivel.android.app.model.attendee.AttendeeSearchResult;
import com.brivivel.android.app.model.attendee.InviteStatus;
import com.brivivel.android.app.model.attendee.CallStatus;
import com.brivivel.android.app.model.attendee.OrganizationRepresentative;
import com.brivivel.android.app.model.config.AppConfig;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.Feature;
import com.brivivel.android.app.model.features.guide.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.model.features.items.Product;
import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.chat.ChatMessage;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.SocialNetworkAuth;
import com.brivivel.android.app.model.profile.SocialNetworkInfo;
import io.reactivex.rxjava3.core.Completable;
import com.brivivel.android.app.model.media.MediaImage;
import com.brivivel.android.app.model.media.MediaItem;
import com.brivivel.android.app.model.media.MediaVideo;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.SitsInfo;
import com.brivivel.android.app.providers.datasets.RegistrationProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.NoSuchElementException;

import io.reactivex.rxjava3.core.Single;

public class EventsServer implements RpcApi {

   private final JSONObject event;

   public EventsServer(Context context) {
      try (InputStream in = EventsServer.class.getResourceAsStream("event.json")) {
         if (in == null) {
            throw new IllegalStateException("event.json is missing");
         }
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buf = new byte[4096];
         for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
         }
         event = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
      } catch (IOException | JSONException e) {
         throw new IllegalStateException("Cannot read event.json", e);
      }
   }

   /**
    * The server as the app reaches it: what users change lasts across app starts. Each changing call (all
    * but get, fetch, is and search) is kept in the app's files once done, and made again, at its time, on a
    * server of this file's data at the next start.
    */
   public static RpcApi kept(Context context) {
      EventsServer server = new EventsServer(context);
      java.io.File file = new java.io.File(context.getFilesDir(), "events-server.json");
      JSONArray calls = new JSONArray();
      try {
         if (file.exists()) {
            calls = new JSONArray(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
         }
         for (int i = 0; i < calls.length(); i++) {
            JSONArray call = calls.getJSONArray(i);
            JSONArray args = call.getJSONArray(2);
            for (java.lang.reflect.Method m : RpcApi.class.getMethods()) {
               if (!m.getName().equals(call.getString(0)) || m.getParameterCount() != args.length()) continue;
               Object[] values = new Object[args.length()];
               for (int j = 0; j < values.length; j++) {
                  Object v = args.get(j);
                  Class<?> type = m.getParameterTypes()[j];
                  values[j] = v == JSONObject.NULL ? null : type.isEnum() ? Enum.valueOf(type.asSubclass(Enum.class), (String) v)
                        : type == float.class ? ((Number) v).floatValue() : v instanceof JSONArray ? strings((JSONArray) v)
                        : type == com.brivivel.android.app.model.briefcase.ContentHideBriefcase.ContentHideAttrs.class
                        ? new com.brivivel.android.app.model.briefcase.AutoValue_ContentHideBriefcase_ContentHideAttrs((String) v) : v;
               }
               server.replayedAt = call.getLong(1);
               Object result = m.invoke(server, values);
               if (result instanceof Single) ((Single<?>) result).blockingGet(); else ((Completable) result).blockingAwait();
            }
         }
      } catch (IOException | JSONException | ReflectiveOperationException e) {
         throw new IllegalStateException("Cannot read " + file, e);
      }
      server.replayedAt = 0;
      JSONArray kept = calls;
      return (RpcApi) java.lang.reflect.Proxy.newProxyInstance(RpcApi.class.getClassLoader(), new Class<?>[]{RpcApi.class}, (proxy, method, args) -> {
         Object result;
         try {
            result = method.invoke(server, args);
         } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
         }
         if (method.getName().matches("(get|fetch|is|search).*")) return result;
         long at = System.currentTimeMillis();
         io.reactivex.rxjava3.functions.Action keep = () -> {
            JSONArray values = new JSONArray();
            for (Object a : args) {
               values.put(a instanceof Enum ? ((Enum<?>) a).name() : a instanceof List ? new JSONArray((List<?>) a) : a == null ? JSONObject.NULL
                     : a instanceof com.brivivel.android.app.model.briefcase.ContentHideBriefcase.ContentHideAttrs
                     ? ((com.brivivel.android.app.model.briefcase.ContentHideBriefcase.ContentHideAttrs) a).contentId() : a);
            }
            synchronized (kept) {
               kept.put(new JSONArray().put(method.getName()).put(at).put(values));
               java.nio.file.Files.write(file.toPath(), kept.toString().getBytes(StandardCharsets.UTF_8));
            }
         };
         return result instanceof Single ? ((Single<?>) result).doOnSuccess(r -> keep.run())
               : result instanceof Completable ? ((Completable) result).doOnComplete(keep) : result;
      });
   }

   // The time of the call made again at a start (0: now).
   private long replayedAt;

   private long now() {
      return replayedAt != 0 ? replayedAt : System.currentTimeMillis();
   }

   @Override
   public Single<AppConfig> getAppConfig(String appId, String eventId) {
      return Single.fromCallable(() -> {
         if (!event.getString("appId").equals(appId) || !event.getString("eventId").equals(eventId)) {
            throw new NoSuchElementException("No event " + appId + "/" + eventId);
         }
         return new AppConfig(parseConfig(), event.getString("version"));
      });
   }

   @Override
   public Single<List<Product>> getProducts(String appId, String eventId, String featureId, String organizationType,
                                            String organizationId) {
      return Single.fromCallable(() -> {
         JSONObject organization = findOrganization(featureId, organizationId);
         List<Product> products = new ArrayList<>();
         JSONArray list = organization.optJSONArray("products");
         for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject p = list.getJSONObject(i);
            String label = p.optString("buttonLabel");
            String link = p.optString("buttonLink");
            products.add(new Product(p.getString("id"), p.getString("title"), p.optString("description"), label, link,
                  p.optBoolean("showButton", !label.isEmpty() && !link.isEmpty()), p.optString("price"),
                  parseMedia(p.optJSONArray("media"))));
         }
         return products;
      });
   }

   @Override
   public Single<List<MediaItem>> getMedia(String appId, String eventId, String featureId, String organizationId) {
      return Single.fromCallable(() -> {
         return parseMedia(findOrganization(featureId, organizationId).optJSONArray("media"));
      });
   }

   private static List<MediaItem> parseMedia(JSONArray list) throws JSONException {
      List<MediaItem> media = new ArrayList<>();
      for (int i = 0; list != null && i < list.length(); i++) {
         JSONObject m = list.getJSONObject(i);
         if (m.has("videoUrl")) {
            media.add(new MediaVideo(m.getString("id"), m.optString("caption"), m.getString("videoId"), m.getString("videoType"),
                  m.getString("previewUrl"), m.getString("videoUrl"), m.optInt("duration"), 16.0 / 9, "video"));
         } else {
            media.add(new MediaImage(m.getString("id"), m.optString("caption"), m.getString("url"), "image"));
         }
      }
      return media;
   }

   @Override
   public Single<List<FileItem>> getDocuments(String appId, String eventId, String featureId, String organizationId) {
      return Single.fromCallable(() -> {
         JSONArray list = findOrganization(featureId, organizationId).optJSONArray("documents");
         List<FileItem> files = new ArrayList<>();
         for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject d = list.getJSONObject(i);
            files.add(new FileItem(d.getString("id"), d.getString("name"), d.getString("url"), d.optLong("size")));
         }
         return files;
      });
   }

   @Override
   public Single<List<OrganizationRepresentative>> getRepresentatives(String appId, String eventId, String featureId, String organizationId) {
      return Single.fromCallable(() -> {
         JSONArray list = findOrganization(featureId, organizationId).optJSONArray("representatives");
         List<OrganizationRepresentative> people = new ArrayList<>();
         for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject r = list.getJSONObject(i);
            JSONObject a = findAttendee(r.optString("attendeeId", null));
            people.add(new OrganizationRepresentative(r.getString("id"), r.getString("name"),
                  r.optString("position", null), CallStatus.Companion.of(r.optString("callStatus", null)),
                  a == null ? null : toAttendee(a)));
         }
         return people;
      });
   }

   // The signed-in user's social accounts (network name to account) and profile settings.
   private final Map<String, SocialNetworkInfo> social = new LinkedHashMap<>();
   private final Map<String, String> profileSettings = new LinkedHashMap<>();

   @Override
   public Single<Profile> fetchProfile() {
      return Single.fromCallable(() -> {
         JSONObject me = findAttendee(event.getString("currentAttendeeId"));
         synchronized (this) {
            Map<String, Object> accounts = new LinkedHashMap<>();
            for (Map.Entry<String, SocialNetworkInfo> e : social.entrySet()) {
               accounts.put(e.getKey(), e.getValue().getId());
            }
            return new Profile(me.getString("id"), me.optString("firstName", null), me.optString("lastName", null),
                  me.optString("email", null), accounts, new LinkedHashMap<>(profileSettings));
         }
      });
   }

   private Single<SocialNetworkInfo> connected(SocialNetwork network) {
      return Single.fromCallable(() -> {
         synchronized (this) {
            SocialNetworkInfo info = social.get(network.name());
            if (info == null) {
               throw new NoSuchElementException("No " + network.name() + " account connected");
            }
            return info;
         }
      });
   }

   private Single<SocialNetworkInfo> connect(SocialNetwork network, String token) {
      return Single.fromCallable(() -> {
         if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("No " + network.name() + " token");
         }
         SocialNetworkInfo info = new SocialNetworkInfo(network.name() + ":" + Integer.toHexString(token.hashCode()),
               findAttendee(event.getString("currentAttendeeId")).optString("firstName"));
         synchronized (this) {
            social.put(network.name(), info);
         }
         return info;
      });
   }

   @Override
   public Single<SocialNetworkInfo> fetchConnectedTwitterAccount() {
      return connected(SocialNetwork.twitter);
   }

   @Override
   public Single<SocialNetworkInfo> fetchConnectedLinkedInAccount() {
      return connected(SocialNetwork.linkedin);
   }

   @Override
   public Single<SocialNetworkInfo> profileConnectTwitter(String oAuthToken, String oAuthTokenVerifier) {
      return connect(SocialNetwork.twitter, oAuthTokenVerifier == null || oAuthTokenVerifier.isEmpty() ? null : oAuthToken);
   }

   @Override
   public Single<SocialNetworkInfo> profileConnectLinkedIn(String oAuthToken) {
      return connect(SocialNetwork.linkedin, oAuthToken);
   }

   @Override
   public Completable profileConnect(SocialNetwork network, String userId) {
      return connect(network, userId).ignoreElement();
   }

   @Override
   public Completable profileSettings(String name, String value) {
      return Completable.fromAction(() -> {
         synchronized (this) {
            profileSettings.put(name, value);
         }
      });
   }

   @Override
   public Completable profileDisconnect(SocialNetwork network, String id) {
      return Completable.fromAction(() -> {
         synchronized (this) {
            SocialNetworkInfo info = social.get(network.name());
            if (info == null || !info.getId().equals(id)) {
               throw new NoSuchElementException("No such " + network.name() + " account: " + id);
            }
            social.remove(network.name());
         }
      });
   }

   @Override
   public Single<SocialNetworkAuth> fetchSocialAuthUrl(SocialNetwork network) {
      // No social network is reached from here: the sign-in page is the app's own callback address.
      return Single.fromCallable(() -> new SocialNetworkAuth(event.getString("appId") + "://social/" + network.name()));
   }

   // Chats made here; they follow those of event.json.
   private final List<Conversation> created = new ArrayList<>();

   @Override
   public Single<Conversation> createConversation(String appId, String eventId, List<String> participantIds, boolean direct) {
      return getConversations(appId, eventId).map(existing -> {
         if (participantIds.isEmpty()) {
            throw new IllegalArgumentException("A chat needs someone to chat with");
         }
         if (direct) {
            for (Conversation c : existing) {
               if (!c.isGroup() && c.getParticipants().size() == 1 && c.getParticipants().get(0).getId().equals(participantIds.get(0))) {
                  return c;
               }
            }
         }
         List<ChatParticipant> participants = new ArrayList<>();
         for (String id : participantIds) {
            JSONObject a = findAttendee(id);
            if (a == null) {
               throw new NoSuchElementException("No attendee " + id);
            }
            participants.add(new ChatParticipant(toAttendee(a)));
         }
         synchronized (this) {
            Conversation conversation = new Conversation("c-new-" + (created.size() + 1), null, participants, !direct, thisEvent());
            created.add(conversation);
            return conversation;
         }
      });
   }

   @Override
   public Single<List<Conversation>> getConversations(String appId, String eventId) {
      return Single.fromCallable(() -> {
         JSONArray list = event.optJSONArray("conversations");
         List<Conversation> conversations = new ArrayList<>();
         for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            List<ChatParticipant> participants = new ArrayList<>();
            List<String> listed = strings(c.getJSONArray("participants"));
            for (String id : listed) {
               // The user is not one of a chat's participants (counted apart).
               if (id.equals(event.getString("currentAttendeeId"))) {
                  continue;
               }
               JSONObject a = findAttendee(id);
               participants.add(new ChatParticipant(toAttendee(a)));
            }
            String id = c.getString("id");
            Boolean joined;
            synchronized (this) {
               joined = membership.get(id);
            }
            conversations.add(new Conversation(id, c.has("name") ? c.getString("name") : null, participants,
                  listed.size() > 1, c.optString("purpose", null), false, joined != null ? joined : c.optBoolean("joined", true), thisEvent()));
         }
         synchronized (this) {
            for (Conversation c : created) {
               Boolean joined = membership.get(c.getId());
               conversations.add(joined == null ? c : new Conversation(c.getId(), c.getName(), c.getParticipants(), c.isGroup(),
                     c.getPurpose(), false, joined, c.getEvent()));
            }
            conversations.removeIf(c -> deleted.contains(c.getId()));
            for (int i = 0; i < conversations.size(); i++) {
               Conversation c = conversations.get(i);
               List<String> more = added.get(c.getId());
               if (more != null) {
                  List<ChatParticipant> merged = new ArrayList<>(c.getParticipants());
                  for (String id : more) {
                     merged.add(new ChatParticipant(toAttendee(findAttendee(id))));
                  }
                  conversations.set(i, new Conversation(c.getId(), c.getName(), merged, true, c.getPurpose(), c.isClosed(),
                        c.isJoined(), c.getEvent()));
               }
               c = conversations.get(i);
               if (renamed.containsKey(c.getId()) || pictures.containsKey(c.getId())) {
                  conversations.set(i, new Conversation(c.getId(), renamed.containsKey(c.getId()) ? renamed.get(c.getId()) : c.getName(),
                        c.getParticipants(), c.isGroup(), c.getPurpose(), c.isClosed(), c.isJoined(), c.getEvent(),
                        pictures.containsKey(c.getId()) ? pictures.get(c.getId()) : c.getPicture()));
               }
            }
         }
         return conversations;
      });
   }

   @Override
   public Single<Attendee> getCurrentAttendee(String appId, String eventId) {
      return Single.fromCallable(() -> {
         JSONObject me = findAttendee(event.getString("currentAttendeeId"));
         if (me == null) {
            throw new NoSuchElementException("No current attendee");
         }
         return toAttendee(me);
      });
   }

   /** An attendee; else a representative of an organization: the attendee it is, or (not joined) its name and position. */
   @Override
   public Single<Attendee> getAttendee(String appId, String eventId, String attendeeId) {
      return Single.fromCallable(() -> {
         JSONObject a = findAttendee(attendeeId);
         if (a != null) {
            return toAttendee(a);
         }
         JSONArray features = event.getJSONArray("features");
         for (int i = 0; i < features.length(); i++) {
            JSONArray organizations = features.getJSONObject(i).has("sponsors") ? features.getJSONObject(i).optJSONArray("sponsors")
                  : features.getJSONObject(i).optJSONArray("exhibitors");
            for (int j = 0; organizations != null && j < organizations.length(); j++) {
               JSONArray people = organizations.getJSONObject(j).optJSONArray("representatives");
               for (int k = 0; people != null && k < people.length(); k++) {
                  JSONObject r = people.getJSONObject(k);
                  if (!r.getString("id").equals(attendeeId)) continue;
                  JSONObject joined = findAttendee(r.optString("attendeeId", null));
                  return joined != null ? toAttendee(joined) : new Attendee(attendeeId, r.getString("name"), null,
                        r.optString("position", null), organizations.getJSONObject(j).getString("name"), null, InviteStatus.INVITED);
               }
            }
         }
         throw new NoSuchElementException("No attendee " + attendeeId);
      });
   }

   @Override
   public Single<List<RegistrationTicket>> getRegistrationTickets(String appId, String eventId) {
      return Single.fromCallable(() -> {
         JSONArray list = event.getJSONObject("registration").getJSONArray("tickets");
         List<RegistrationTicket> tickets = new ArrayList<>();
         for (int i = 0; i < list.length(); i++) {
            tickets.add(toTicket(list.getJSONObject(i)));
         }
         return tickets;
      });
   }

   @Override
   public Single<List<RegistrationProvider.ScheduleSession>> getRegistrationSessions(String appId, String eventId) {
      return Single.fromCallable(() -> {
         JSONArray list = event.getJSONObject("registration").getJSONArray("sessions");
         List<RegistrationProvider.ScheduleSession> sessions = new ArrayList<>();
         for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.getJSONObject(i);
            SitsInfo seats = s.has("seats") ? new SitsInfo(s.getInt("seats"), s.getInt("seats") - s.getInt("taken")) : null;
            sessions.add(new RegistrationProvider.ScheduleSession(s.getString("id"), s.getString("title"), s.getString("slot"), seats));
         }
         return sessions;
      });
   }

   @Override
   public Single<com.brivivel.android.app.model.stream.HLSStreamStatusResponse> getHLSStreamStatus(String sessionId) {
      return Single.fromCallable(() -> {
         JSONObject stream = findStream(sessionId);
         com.brivivel.android.app.model.stream.HLSStreamStatus status;
         switch (stream.getString("status")) {
            case "live":
               status = new com.brivivel.android.app.model.stream.HLSStreamStatus.Live(stream.getString("url"));
               break;
            case "ended":
               status = new com.brivivel.android.app.model.stream.HLSStreamStatus.Ended(stream.has("recording"));
               break;
            default:
               status = com.brivivel.android.app.model.stream.HLSStreamStatus.NotStarted.INSTANCE;
         }
         return new com.brivivel.android.app.model.stream.HLSStreamStatusResponse(status);
      });
   }

   @Override
   public Single<com.brivivel.android.app.model.stream.StreamRecording> getStreamRecording(String sessionId) {
      return Single.fromCallable(() -> {
         JSONObject recording = findStream(sessionId).optJSONObject("recording");
         if (recording == null) {
            throw new NoSuchElementException("No recording of " + sessionId);
         }
         return new com.brivivel.android.app.model.stream.StreamRecording(recording.getString("url"), recording.getInt("duration"));
      });
   }

   @Override
   public Single<RegistrationTicket> setTicketSessionRegistered(String appId, String eventId, String ticketId, String sessionId,
         boolean registered) {
      return Single.fromCallable(() -> {
         synchronized (event) {
            JSONObject registration = event.getJSONObject("registration");
            JSONObject ticket = findById(registration.getJSONArray("tickets"), ticketId);
            JSONObject session = findById(registration.getJSONArray("sessions"), sessionId);
            if (ticket.optBoolean("completed", false)) {
               throw new IllegalStateException("The ticket's registration is complete");
            }
            List<String> held = strings(ticket.getJSONArray("registeredSessions"));
            if (registered && !held.contains(sessionId)) {
               if (!strings(ticket.getJSONArray("allowedSessions")).contains(sessionId)
                     || session.has("seats") && session.getInt("taken") >= session.getInt("seats")) {
                  throw new IllegalStateException("Session not open to this ticket");
               }
               held.add(sessionId);
               if (session.has("seats")) {
                  session.put("taken", session.getInt("taken") + 1);
               }
            } else if (!registered && held.remove(sessionId) && session.has("seats")) {
               session.put("taken", session.getInt("taken") - 1);
            }
            ticket.put("registeredSessions", new JSONArray(held));
            return toTicket(ticket);
         }
      });
   }

   @Override
   public Single<RegistrationTicket> completeTicketRegistration(String appId, String eventId, String ticketId) {
      return Single.fromCallable(() -> {
         synchronized (event) {
            JSONObject ticket = findById(event.getJSONObject("registration").getJSONArray("tickets"), ticketId);
            ticket.put("completed", true);
            return toTicket(ticket);
         }
      });
   }

   private static JSONObject findById(JSONArray list, String id) throws JSONException {
      for (int i = 0; i < list.length(); i++) {
         if (id.equals(list.getJSONObject(i).getString("id"))) {
            return list.getJSONObject(i);
         }
      }
      throw new NoSuchElementException(id);
   }

   private static RegistrationTicket toTicket(JSONObject t) throws JSONException {
      List<String> registered = strings(t.getJSONArray("registeredSessions"));
      return new RegistrationTicket(t.getString("id"), strings(t.getJSONArray("allowedSessions")), registered,
            !t.optBoolean("completed", false), !registered.isEmpty(), t.optString("attendeeName", null));
   }

   private JSONObject findStream(String sessionId) throws JSONException {
      JSONObject streams = event.optJSONObject("streams");
      if (streams == null || !streams.has(sessionId)) {
         throw new NoSuchElementException("No stream for " + sessionId);
      }
      return streams.getJSONObject(sessionId);
   }

   private static List<String> strings(JSONArray array) throws JSONException {
      List<String> out = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) {
         out.add(array.getString(i));
      }
      return out;
   }

   private static List<String> optStrings(JSONObject o, String name) throws JSONException {
      return o.has(name) ? strings(o.getJSONArray(name)) : new ArrayList<>();
   }

   private JSONObject findAttendee(String id) throws JSONException {
      JSONArray attendees = event.optJSONArray("attendees");
      for (int i = 0; id != null && attendees != null && i < attendees.length(); i++) {
         if (attendees.getJSONObject(i).getString("id").equals(id)) {
            return attendees.getJSONObject(i);
         }
      }
      return null;
   }

   private static Attendee toAttendee(JSONObject a) throws JSONException {
      return new Attendee(a.getString("id"), a.optString("firstName", null), a.optString("lastName", null),
            a.optString("position", null), a.optString("company", null), a.optString("photoUrl", null),
            "invited".equals(a.optString("invite")) ? InviteStatus.INVITED : InviteStatus.JOINED);
   }

   private JSONObject findOrganization(String featureId, String organizationId) throws JSONException {
      JSONArray features = event.getJSONArray("features");
      for (int i = 0; i < features.length(); i++) {
         JSONObject f = features.getJSONObject(i);
         JSONArray organizations = f.has("sponsors") ? f.optJSONArray("sponsors") : f.optJSONArray("exhibitors");
         if (!f.getString("id").equals(featureId) || organizations == null) continue;
         for (int j = 0; j < organizations.length(); j++) {
            if (organizations.getJSONObject(j).getString("id").equals(organizationId)) {
               return organizations.getJSONObject(j);
            }
         }
      }
      throw new NoSuchElementException("No organization " + organizationId + " in " + featureId);
   }

   /** A schedule's sessions (optional "sessions"): times in the schedule's zone, streams by id with their player type. */
   private static List<com.brivivel.android.app.model.features.items.Session> parseSessions(JSONObject schedule) throws JSONException {
      List<com.brivivel.android.app.model.features.items.Session> sessions = new ArrayList<>();
      JSONArray list = schedule.optJSONArray("sessions");
      if (list == null) {
         return sessions;
      }
      final String featureId = schedule.getString("id");
      final String featureName = schedule.getString("name");
      final org.threeten.bp.ZoneId zone = org.threeten.bp.ZoneId.of(schedule.getString("timeZone"));
      com.brivivel.android.app.model.features.items.Session.Settings settings = new com.brivivel.android.app.model.features.items.Session.Settings() {
         @Override public org.threeten.bp.ZoneId zoneId() { return zone; }
         @Override public String featureId() { return featureId; }
         @Override public String featureName() { return featureName; }
         @Override public List<com.brivivel.android.app.model.features.items.Track> trackList() { return new ArrayList<>(); }
         @Override public boolean multiTracks() { return false; }
         @Override public boolean personalized() { return false; }
      };
      for (int i = 0; i < list.length(); i++) {
         JSONObject s = list.getJSONObject(i);
         java.util.Map<String, String> streams = new java.util.LinkedHashMap<>();
         java.util.Map<String, String> meetingUrls = new java.util.LinkedHashMap<>();
         java.util.Map<String, com.brivivel.android.app.model.features.items.WebStream> webStreams = new java.util.LinkedHashMap<>();
         JSONArray video = s.optJSONArray("streams");
         for (int j = 0; video != null && j < video.length(); j++) {
            JSONObject stream = video.getJSONObject(j);
            streams.put(stream.getString("id"), stream.getString("type"));
            if (stream.has("meetingUrl")) {
               meetingUrls.put(stream.getString("id"), stream.getString("meetingUrl"));
            }
            if (stream.has("host")) {
               webStreams.put(stream.getString("id"), new com.brivivel.android.app.model.features.items.WebStream(
                     stream.getString("host"), stream.getString("id"), stream.getString("url")));
            }
         }
         sessions.add(com.brivivel.android.app.model.features.items.Session.builder()
               .startTime(org.threeten.bp.LocalDateTime.parse(s.getString("start")))
               .endTime(org.threeten.bp.LocalDateTime.parse(s.getString("end")))
               .track(new ArrayList<>()).speakers(new ArrayList<>()).sponsoredBy(new ArrayList<>()).files(new ArrayList<>())
               .location(s.optString("location", "")).title(s.getString("title")).type("session").id(s.getString("id"))
               .description(s.optString("description", "")).priority(new java.util.HashMap<>()).settings(settings)
               .video(new com.brivivel.android.app.model.features.items.SessionStreamList(streams, meetingUrls, webStreams)).build());
      }
      return sessions;
   }

   // A sponsor with its products, media and documents (the same lists the organization calls give).
   private com.brivivel.android.app.model.features.items.Sponsor parseSponsor(JSONObject o, String featureId, String featureName)
         throws JSONException {
      String id = o.getString("id");
      List<FileItem> files = getDocuments(null, null, featureId, id).blockingGet();
      List<String> none = new ArrayList<>();
      JSONObject logo = o.optJSONObject("logo");
      return com.brivivel.android.app.model.features.items.Sponsor.SimpleSponsor.builder()
            .id(id).type("sponsor").priority(new java.util.HashMap<>()).company(o.getString("name"))
            .website(o.optString("website", "")).email(o.optString("email", "")).phone(o.optString("phone", ""))
            .address(o.optString("address", "")).slogan(o.optString("slogan", "")).profile(o.optString("profile", ""))
            .twitter(o.optString("twitter", "")).facebook(o.optString("facebook", "")).linkedin(o.optString("linkedin", ""))
            .instagram(o.optString("instagram", "")).worldwide(false)
            .logo(logo == null ? null : new com.brivivel.android.app.model.media.Image(logo.getString("url"), null, null))
            .files(files).media(parseMedia(o.optJSONArray("media")))
            .products(getProducts(null, null, featureId, "sponsor", id).blockingGet())
            .showButton(o.has("buttonLink")).buttonLabel(o.optString("buttonLabel", "")).buttonLink(o.optString("buttonLink", ""))
            .featureId(featureId).featureName(featureName).level(none).sponsoredSessions(optStrings(o, "sponsoredSessions")).tagIds(none)
            .relatedIds(optStrings(o, "relatedIds")).locationIds(none).industryIds(none).processedLevel("").team(new ArrayList<>()).build();
   }

   // An exhibitor with its booth, products, media and documents (the same lists the organization calls give).
   private com.brivivel.android.app.model.features.items.Exhibitor parseExhibitor(JSONObject o, String featureId, String featureName)
         throws JSONException {
      String id = o.getString("id");
      List<String> none = new ArrayList<>();
      return com.brivivel.android.app.model.features.items.Exhibitor.builder()
            .id(id).type("exhibitor").priority(new java.util.HashMap<>()).company(o.getString("name"))
            .booth(o.optString("booth", "")).website(o.optString("website", "")).email(o.optString("email", ""))
            .phone(o.optString("phone", "")).address(o.optString("address", "")).slogan(o.optString("slogan", ""))
            .profile(o.optString("profile", "")).twitter(o.optString("twitter", "")).facebook(o.optString("facebook", ""))
            .linkedin(o.optString("linkedin", "")).instagram(o.optString("instagram", "")).worldwide(false)
            .files(getDocuments(null, null, featureId, id).blockingGet()).media(parseMedia(o.optJSONArray("media")))
            .products(getProducts(null, null, featureId, "exhibitor", id).blockingGet())
            .showButton(o.has("buttonLink")).buttonLabel(o.optString("buttonLabel", "")).buttonLink(o.optString("buttonLink", ""))
            .featureId(featureId).featureName(featureName).group(none).groupName("").team(new ArrayList<>())
            .tagIds(none).relatedIds(none).locationIds(none).industryIds(none).build();
   }

   private AppStageConfig parseConfig() throws JSONException {
      List<Feature> features = new ArrayList<>();
      JSONArray list = event.getJSONArray("features");
      for (int i = 0; i < list.length(); i++) {
         JSONObject f = list.getJSONObject(i);
         if ("schedule".equals(f.getString("type"))) {
            features.add(new ScheduleFeature(f.getString("id"), f.getString("name"),
                  new ScheduleFeature.Settings(f.getString("timeZone")), false, null, parseSessions(f)));
         } else if ("exhibitors".equals(f.getString("type"))) {
            List<ExhibitorsFeature.ExhibitorRef> refs = new ArrayList<>();
            JSONArray exhibitors = f.getJSONArray("exhibitors");
            for (int j = 0; j < exhibitors.length(); j++) {
               JSONObject e = exhibitors.getJSONObject(j);
               refs.add(new ExhibitorsFeature.ExhibitorRef(e.getString("id"), e.getString("name"),
                     parseExhibitor(e, f.getString("id"), f.getString("name"))));
            }
            features.add(new ExhibitorsFeature(f.getString("id"), f.getString("name"), refs));
         } else if ("sponsors".equals(f.getString("type"))) {
            List<com.brivivel.android.app.model.features.items.Sponsor> sponsors = new ArrayList<>();
            JSONArray items = f.getJSONArray("sponsors");
            for (int j = 0; j < items.length(); j++) {
               sponsors.add(parseSponsor(items.getJSONObject(j), f.getString("id"), f.getString("name")));
            }
            features.add(new com.brivivel.android.app.model.features.guide.SponsorsFeature(f.getString("id"), f.getString("name"), sponsors));
         } else if ("photoGallery".equals(f.getString("type"))) {
            List<com.brivivel.android.app.model.media.Photo> photos = new ArrayList<>();
            JSONArray items = f.getJSONArray("photos");
            for (int j = 0; j < items.length(); j++) {
               JSONObject p = items.getJSONObject(j);
               photos.add(new com.brivivel.android.app.model.media.Photo(p.getString("id"), p.optString("caption", ""), p.getString("url")));
            }
            features.add(new com.brivivel.android.app.model.features.items.PhotoGalleryFeature(f.getString("id"), f.getString("name"), photos));
         } else if ("videoGallery".equals(f.getString("type"))) {
            List<com.brivivel.android.app.model.media.Video> videos = new ArrayList<>();
            JSONArray items = f.getJSONArray("videos");
            for (int j = 0; j < items.length(); j++) {
               JSONObject v = items.getJSONObject(j);
               videos.add(new com.brivivel.android.app.model.media.Video(v.getString("id"), v.getString("title"), v.getString("url"),
                     v.optString("previewUrl", null), v.optInt("duration")));
            }
            features.add(com.brivivel.android.app.model.features.items.VideoGalleryFeature.builder()
                  .type("videoGallery").id(f.getString("id")).name(f.getString("name")).icon(f.optString("icon", ""))
                  .sorting(f.optString("sorting", "manual")).priority(new java.util.HashMap<>()).videos(videos).build());
         }
      }
      List<Integer> colors = new ArrayList<>();
      JSONArray c = event.getJSONArray("colors");
      for (int i = 0; i < c.length(); i++) {
         colors.add(Color.parseColor(c.getString(i)));
      }
      return new AppStageConfig(event.getString("appId"), event.getString("eventId"), event.getString("name"), features, colors,
            event.optBoolean("messagingEnabled"));
   }

   // ---- Meeting SDK tokens (SDK bridge): a JWT signed with this server's own secret, valid two hours.

   private final byte[] zoomTokenSecret = newSecret();

   private static byte[] newSecret() {
      byte[] secret = new byte[32];
      new java.security.SecureRandom().nextBytes(secret);
      return secret;
   }

   @Override
   public Single<com.brivivel.android.app.model.stream.ZoomToken> fetchZoomToken() {
      return Single.fromCallable(() -> {
         long now = System.currentTimeMillis() / 1000L;
         JSONObject claims = new JSONObject()
            .put("appKey", event.getString("appId"))
            .put("iat", now)
            .put("exp", now + 7200L)
            .put("tokenExp", now + 7200L);
         String signed = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
            + "." + base64Url(claims.toString().getBytes(StandardCharsets.UTF_8));
         javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
         mac.init(new javax.crypto.spec.SecretKeySpec(zoomTokenSecret, "HmacSHA256"));
         String signature = base64Url(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
         return new com.brivivel.android.app.model.stream.ZoomToken(signed + "." + signature);
      });
   }

   private static String base64Url(byte[] bytes) {
      return android.util.Base64.encodeToString(bytes,
         android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
   }

   // Messages sent here, newest first, by conversation id; muted conversations; blocked attendees.
   private final Map<String, List<ChatMessage>> messages = new LinkedHashMap<>();
   private final java.util.Set<String> muted = new java.util.HashSet<>();
   private final List<String> blocked = new ArrayList<>();

   // Chats joined (true) or left (false) here, by conversation id; others as the event lists or made them.
   private final Map<String, Boolean> membership = new LinkedHashMap<>();

   // Conversations the user deleted from the list.
   private final java.util.Set<String> deleted = new java.util.HashSet<>();

   @Override
   public synchronized Single<Boolean> deleteConversation(String appId, String eventId, String conversationId) {
      deleted.add(conversationId);
      return Single.just(true);
   }

   // The one event served, as a chat names it.
   private com.brivivel.android.app.model.events.Event thisEvent() throws JSONException {
      return new com.brivivel.android.app.model.events.Event(event.getString("eventId"), event.getString("appId"), event.getString("name"), false);
   }

   @Override
   public synchronized Single<Boolean> leaveConversation(String appId, String eventId, String conversationId) {
      membership.put(conversationId, false);
      return Single.just(false);
   }

   @Override
   public Single<List<com.brivivel.android.app.model.notifications.Notification>> getNotifications(String appId, String eventId) {
      return Single.fromCallable(() -> {
         JSONArray list = event.optJSONArray("notifications");
         List<com.brivivel.android.app.model.notifications.Notification> notifications = new ArrayList<>();
         for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject n = list.getJSONObject(i);
            notifications.add(new com.brivivel.android.app.model.notifications.Notification(n.getString("id"),
                  n.getString("title"), n.has("text") ? n.getString("text") : null, n.getLong("timestamp")));
         }
         return notifications;
      });
   }

   @Override
   public Single<Conversation> joinConversation(String appId, String eventId, String conversationId) {
      return getConversations(appId, eventId).map(list -> {
         for (Conversation c : list) {
            if (c.getId().equals(conversationId)) {
               if (c.isClosed()) {
                  throw new IllegalStateException("Channel closed");
               }
               synchronized (this) {
                  membership.put(conversationId, true);
               }
               return new Conversation(c.getId(), c.getName(), c.getParticipants(), c.isGroup(), c.getPurpose(), false, true, c.getEvent());
            }
         }
         throw new NoSuchElementException("No conversation " + conversationId);
      });
   }

   @Override
   public Single<List<ChatMessage>> getMessages(String appId, String eventId, String conversationId) {
      return Single.fromCallable(() -> {
         synchronized (this) {
            List<ChatMessage> list = messages.get(conversationId);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
         }
      });
   }

   @Override
   public Single<ChatMessage> sendMessage(String appId, String eventId, String conversationId, String text) {
      return Single.fromCallable(() -> {
         if (text.trim().isEmpty()) {
            throw new IllegalArgumentException("Empty message");
         }
         synchronized (this) {
            List<ChatMessage> list = messages.get(conversationId);
            if (list == null) {
               list = new ArrayList<>();
               messages.put(conversationId, list);
            }
            ChatMessage message = new ChatMessage(conversationId + "-m" + (list.size() + 1), conversationId,
                  event.getString("currentAttendeeId"), text, now());
            list.add(0, message);
            return message;
         }
      });
   }

   @Override
   public synchronized Single<Boolean> isConversationMuted(String appId, String eventId, String conversationId) {
      return Single.just(muted.contains(conversationId));
   }

   @Override
   public synchronized Single<Boolean> setConversationMuted(String appId, String eventId, String conversationId, boolean mute) {
      if (mute) {
         muted.add(conversationId);
      } else {
         muted.remove(conversationId);
      }
      return Single.just(mute);
   }

   @Override
   public synchronized Single<List<String>> getBlockedAttendees(String appId, String eventId) {
      return Single.just(new ArrayList<>(blocked));
   }

   @Override
   public synchronized Single<List<String>> setAttendeeBlocked(String appId, String eventId, String attendeeId, boolean block) {
      blocked.remove(attendeeId);
      if (block) {
         blocked.add(attendeeId);
      }
      return Single.just(new ArrayList<>(blocked));
   }

   // Attendee search: the filter offered is the company, with the companies of the attendees and
   // the attribute's label of event.json's "attendeeAttributes".
   static final String COMPANY_FILTER = "company";

   @Override
   public Single<AttendeeSearchResult> searchAttendees(String appId, String eventId, String phrase, AttendeeFilter filter,
                                                      String excludeConversationId, int offset, int count) {
      return Single.fromCallable(() -> {
         List<String> excluded = new ArrayList<>();
         excluded.add(event.getString("currentAttendeeId"));
         if (excludeConversationId != null) {
            for (Conversation c : getConversations(appId, eventId).blockingGet()) {
               if (c.getId().equals(excludeConversationId)) {
                  for (ChatParticipant p : c.getParticipants()) {
                     excluded.add(p.getId());
                  }
               }
            }
         }
         List<String> wantedCompanies = filter.getApplied().get(COMPANY_FILTER);
         String needle = phrase.trim().toLowerCase(java.util.Locale.ROOT);
         List<Attendee> found = new ArrayList<>();
         java.util.TreeSet<String> companies = new java.util.TreeSet<>();
         JSONArray attendees = event.optJSONArray("attendees");
         for (int i = 0; attendees != null && i < attendees.length(); i++) {
            Attendee a = toAttendee(attendees.getJSONObject(i));
            if (excluded.contains(a.id())) {
               continue;
            }
            if (a.getCompany() != null) {
               companies.add(a.getCompany());
            }
            String text = (a.getSafeName() + " " + (a.getCompany() == null ? "" : a.getCompany())).toLowerCase(java.util.Locale.ROOT);
            boolean inFilter = wantedCompanies == null || wantedCompanies.isEmpty() || wantedCompanies.contains(a.getCompany());
            if (text.contains(needle) && inFilter) {
               found.add(a);
            }
         }
         found.sort((x, y) -> x.getSafeName().compareToIgnoreCase(y.getSafeName()));
         Map<String, List<String>> offered = new LinkedHashMap<>();
         if (!companies.isEmpty()) {
            offered.put(COMPANY_FILTER, new ArrayList<>(companies));
         }
         List<Attendee> page = found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size()));
         return new AttendeeSearchResult(new ArrayList<>(page), found.size(), new AttendeeAvailableFilters(offered,
               java.util.Collections.singletonMap(COMPANY_FILTER, event.getJSONObject("attendeeAttributes").getString(COMPANY_FILTER))));
      });
   }

   // People added to group chats here, by conversation id.
   private final Map<String, List<String>> added = new LinkedHashMap<>();

   @Override
   public Single<Conversation> addConversationParticipants(String appId, String eventId, String conversationId, List<String> participantIds) {
      return getConversations(appId, eventId).map(all -> {
         for (Conversation c : all) {
            if (!c.getId().equals(conversationId)) {
               continue;
            }
            if (!c.isGroup() || c.isClosed()) {
               throw new IllegalStateException("People cannot be added to " + conversationId);
            }
            synchronized (this) {
               List<String> more = added.computeIfAbsent(conversationId, k -> new ArrayList<>());
               for (String id : participantIds) {
                  if (findAttendee(id) == null) {
                     throw new NoSuchElementException("No attendee " + id);
                  }
                  boolean present = more.contains(id);
                  for (ChatParticipant p : c.getParticipants()) {
                     present |= p.getId().equals(id);
                  }
                  if (!present) {
                     more.add(id);
                  }
               }
            }
            for (Conversation updated : getConversations(appId, eventId).blockingGet()) {
               if (updated.getId().equals(conversationId)) {
                  return updated;
               }
            }
         }
         throw new NoSuchElementException("No chat " + conversationId);
      });
   }

   // Group chats renamed here and pictures set (null: removed) here, by conversation id.
   private final Map<String, String> renamed = new LinkedHashMap<>();
   private final Map<String, String> pictures = new LinkedHashMap<>();

   // The group chat, if the user may change it: a group of the user, open, not a channel.
   private Conversation editable(String appId, String eventId, String conversationId) {
      for (Conversation c : getConversations(appId, eventId).blockingGet()) {
         if (c.getId().equals(conversationId)) {
            if (!c.isGroup() || c.isClosed() || c.getPurpose() != null) {
               throw new IllegalStateException("Chat " + conversationId + " cannot be changed");
            }
            return c;
         }
      }
      throw new NoSuchElementException("No chat " + conversationId);
   }

   private Conversation current(String appId, String eventId, String conversationId) {
      for (Conversation c : getConversations(appId, eventId).blockingGet()) {
         if (c.getId().equals(conversationId)) {
            return c;
         }
      }
      throw new NoSuchElementException("No chat " + conversationId);
   }

   @Override
   public Single<Conversation> renameConversation(String appId, String eventId, String conversationId, String title) {
      return Single.fromCallable(() -> {
         editable(appId, eventId, conversationId);
         if (title == null || title.trim().isEmpty()) {
            throw new IllegalArgumentException("A chat name cannot be empty");
         }
         synchronized (this) {
            renamed.put(conversationId, title.trim());
         }
         return current(appId, eventId, conversationId);
      });
   }

   @Override
   public Single<Conversation> setConversationPicture(String appId, String eventId, String conversationId, String picture) {
      return Single.fromCallable(() -> {
         editable(appId, eventId, conversationId);
         synchronized (this) {
            pictures.put(conversationId, picture);
         }
         return current(appId, eventId, conversationId);
      });
   }

   // Posts of session feeds made here, newest first, by session id.
   private final Map<String, List<com.brivivel.android.app.model.timeline.posts.Post>> posts = new LinkedHashMap<>();

   // A schedule session's data; the first time, its feed gets the posts its data gives ("posts": author and text, newest first).
   private synchronized JSONObject sessionData(String sessionId) throws JSONException {
      JSONArray features = event.getJSONArray("features");
      for (int i = 0; i < features.length(); i++) {
         JSONArray sessions = features.getJSONObject(i).optJSONArray("sessions");
         for (int j = 0; sessions != null && j < sessions.length(); j++) {
            JSONObject s = sessions.getJSONObject(j);
            if (!s.getString("id").equals(sessionId)) continue;
            JSONArray given = s.optJSONArray("posts");
            if (given != null && !posts.containsKey(sessionId)) {
               List<com.brivivel.android.app.model.timeline.posts.Post> list = new ArrayList<>();
               for (int k = 0; k < given.length(); k++) {
                  JSONObject p = given.getJSONObject(k);
                  list.add(new com.brivivel.android.app.model.timeline.posts.Post(sessionId + "-given-" + (k + 1), sessionId, p.getString("authorId"),
                        toAttendee(findAttendee(p.getString("authorId"))).getSafeName(), p.getString("text"), null, new ArrayList<>(), 0));
               }
               posts.put(sessionId, list);
            }
            return s;
         }
      }
      throw new NoSuchElementException("No session " + sessionId);
   }

   // A post, like or reply in a session's feed is refused to an attendee its data bans ("bannedAttendees"), and once its chat is closed ("chatClosed").
   private void checkFeedOpen(String sessionId) throws JSONException {
      JSONObject session = sessionData(sessionId);
      if (optStrings(session, "bannedAttendees").contains(event.getString("currentAttendeeId"))) {
         throw new FeedActionRefusedException(true);
      }
      if (session.optBoolean("chatClosed")) {
         throw new FeedActionRefusedException(false);
      }
   }

   @Override
   public Single<Boolean> isSessionChatClosed(String appId, String eventId, String sessionId) {
      return Single.fromCallable(() -> sessionData(sessionId).optBoolean("chatClosed"));
   }

   @Override
   public Single<com.brivivel.android.app.model.timeline.posts.Post> createPost(String appId, String eventId, String sessionId,
         String text, String imageUrl, List<String> crossPostTo) {
      return Single.fromCallable(() -> {
         if (text.trim().isEmpty() && imageUrl == null) {
            throw new IllegalArgumentException("Empty post");
         }
         checkFeedOpen(sessionId);
         for (String network : crossPostTo) {
            synchronized (this) {
               if (!social.containsKey(network)) {
                  throw new IllegalStateException("No " + network + " account connected");
               }
            }
         }
         synchronized (this) {
            List<com.brivivel.android.app.model.timeline.posts.Post> list = posts.computeIfAbsent(sessionId, k -> new ArrayList<>());
            com.brivivel.android.app.model.timeline.posts.Post post = new com.brivivel.android.app.model.timeline.posts.Post(
                  "post-" + sessionId + "-" + (list.size() + 1), sessionId, event.getString("currentAttendeeId"),
                  toAttendee(findAttendee(event.getString("currentAttendeeId"))).getSafeName(), text, imageUrl,
                  new ArrayList<>(crossPostTo), now());
            list.add(0, post);
            return post;
         }
      });
   }

   @Override
   public synchronized Single<List<com.brivivel.android.app.model.timeline.posts.Post>> getPosts(String appId, String eventId, String sessionId) {
      try {
         sessionData(sessionId);
      } catch (JSONException | NoSuchElementException e) {
         // a session the data does not hold has only the posts made here
      }
      List<com.brivivel.android.app.model.timeline.posts.Post> list = new ArrayList<>();
      if (posts.containsKey(sessionId)) {
         for (com.brivivel.android.app.model.timeline.posts.Post p : posts.get(sessionId)) {
            if (!hiddenPosts.contains(p.getId())) {
               list.add(p);
            }
         }
      }
      return Single.just(list);
   }

   // The post and the feed list it is in.
   private com.brivivel.android.app.model.timeline.posts.Post findPost(String postId) {
      for (List<com.brivivel.android.app.model.timeline.posts.Post> list : posts.values()) {
         for (com.brivivel.android.app.model.timeline.posts.Post p : list) {
            if (p.getId().equals(postId)) {
               return p;
            }
         }
      }
      throw new NoSuchElementException("No post " + postId);
   }

   @Override
   public Single<com.brivivel.android.app.model.timeline.posts.Post> getPost(String appId, String eventId, String postId) {
      return Single.fromCallable(() -> {
         synchronized (this) {
            return findPost(postId);
         }
      });
   }

   @Override
   public Single<com.brivivel.android.app.model.timeline.posts.Post> editPost(String appId, String eventId, String postId, String text) {
      return Single.fromCallable(() -> {
         synchronized (this) {
            com.brivivel.android.app.model.timeline.posts.Post old = findPost(postId);
            if (!old.getAuthorId().equals(event.getString("currentAttendeeId"))) {
               throw new IllegalStateException("Only the author edits a post");
            }
            if (text.trim().isEmpty() && old.getImageUrl() == null) {
               throw new IllegalArgumentException("Empty post");
            }
            com.brivivel.android.app.model.timeline.posts.Post edited = new com.brivivel.android.app.model.timeline.posts.Post(
                  old.getId(), old.getSessionId(), old.getAuthorId(), old.getAuthorName(), text, old.getImageUrl(), old.getCrossPostedTo(), old.getCreatedAt());
            List<com.brivivel.android.app.model.timeline.posts.Post> list = posts.get(old.getSessionId());
            list.set(list.indexOf(old), edited);
            return edited;
         }
      });
   }

   // Who liked each post and posts the user hid (a reported post is only checked to exist).
   private final Map<String, List<String>> postLikes = new LinkedHashMap<>();
   private final java.util.Set<String> hiddenPosts = new java.util.HashSet<>();

   @Override
   public Single<List<String>> getPostLikes(String appId, String eventId, String postId) {
      return Single.fromCallable(() -> {
         synchronized (this) {
            findPost(postId);
            List<String> likes = postLikes.get(postId);
            return likes == null ? new ArrayList<>() : new ArrayList<>(likes);
         }
      });
   }

   @Override
   public Single<List<String>> setPostLiked(String appId, String eventId, String postId, boolean liked) {
      return Single.fromCallable(() -> {
         synchronized (this) {
            checkFeedOpen(findPost(postId).getSessionId());
            List<String> likes = postLikes.computeIfAbsent(postId, k -> new ArrayList<>());
            String me = event.getString("currentAttendeeId");
            likes.remove(me);
            if (liked) {
               likes.add(me);
            }
            return new ArrayList<>(likes);
         }
      });
   }

   @Override
   public Single<Boolean> complainPost(String appId, String eventId, String postId) {
      return Single.fromCallable(() -> {
         synchronized (this) {
            findPost(postId);
            return true;
         }
      });
   }

   @Override
   public Single<Boolean> hidePost(String appId, String eventId, com.brivivel.android.app.model.briefcase.ContentHideBriefcase.ContentHideAttrs attrs) {
      return Single.fromCallable(() -> {
         synchronized (this) {
            findPost(attrs.contentId());
            return hiddenPosts.add(attrs.contentId());
         }
      });
   }

   // Replies to posts made here, oldest first, by post id.
   private final Map<String, List<com.brivivel.android.app.model.timeline.posts.PostReply>> replies = new LinkedHashMap<>();

   @Override
   public Single<List<com.brivivel.android.app.model.timeline.posts.PostReply>> getReplies(String appId, String eventId, String postId) {
      return Single.fromCallable(() -> {
         synchronized (this) {
            findPost(postId);
            List<com.brivivel.android.app.model.timeline.posts.PostReply> list = replies.get(postId);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
         }
      });
   }

   @Override
   public Single<com.brivivel.android.app.model.timeline.posts.PostReply> replyToPost(String appId, String eventId, String postId, String text) {
      return Single.fromCallable(() -> {
         if (text.trim().isEmpty()) {
            throw new IllegalArgumentException("Empty reply");
         }
         synchronized (this) {
            checkFeedOpen(findPost(postId).getSessionId());
            String me = event.getString("currentAttendeeId");
            List<com.brivivel.android.app.model.timeline.posts.PostReply> list = replies.computeIfAbsent(postId, k -> new ArrayList<>());
            com.brivivel.android.app.model.timeline.posts.PostReply reply = new com.brivivel.android.app.model.timeline.posts.PostReply(
                  postId + "-r" + (list.size() + 1), postId, me, toAttendee(findAttendee(me)).getSafeName(), text,
                  now(), true);
            list.add(reply);
            return reply;
         }
      });
   }

   @Override
   public Single<com.brivivel.android.app.model.timeline.posts.PostReply> editReply(String appId, String eventId, String replyId, String text) {
      return Single.fromCallable(() -> {
         if (text.trim().isEmpty()) {
            throw new IllegalArgumentException("Empty reply");
         }
         synchronized (this) {
            for (List<com.brivivel.android.app.model.timeline.posts.PostReply> list : replies.values()) {
               for (int i = 0; i < list.size(); i++) {
                  com.brivivel.android.app.model.timeline.posts.PostReply old = list.get(i);
                  if (old.getId().equals(replyId)) {
                     if (!old.getAuthorId().equals(event.getString("currentAttendeeId"))) {
                        throw new IllegalStateException("Only the author edits a reply");
                     }
                     com.brivivel.android.app.model.timeline.posts.PostReply edited = new com.brivivel.android.app.model.timeline.posts.PostReply(
                           old.getId(), old.getPostId(), old.getAuthorId(), old.getAuthorName(), text, old.getCreatedAt(), true);
                     list.set(i, edited);
                     return edited;
                  }
               }
            }
            throw new NoSuchElementException("No reply " + replyId);
         }
      });
   }

   // Bookmarks ("type:id") and notes by item, as the user made them.
   private final java.util.LinkedHashSet<String> bookmarks = new java.util.LinkedHashSet<>();
   private final java.util.Map<String, List<String>> notes = new java.util.HashMap<>();

   @Override
   public synchronized Single<List<String>> getBookmarks(String appId, String eventId) {
      return Single.just(new ArrayList<>(bookmarks));
   }

   @Override
   public synchronized Single<List<String>> setBookmarked(String appId, String eventId, String objectType, String objectId, boolean bookmarked) {
      if (bookmarked) {
         bookmarks.add(objectType + ":" + objectId);
      } else {
         bookmarks.remove(objectType + ":" + objectId);
      }
      return Single.just(new ArrayList<>(bookmarks));
   }

   @Override
   public synchronized Single<List<String>> getNotes(String appId, String eventId, String objectType, String objectId) {
      List<String> list = notes.get(objectType + ":" + objectId);
      return Single.just(list == null ? new ArrayList<>() : new ArrayList<>(list));
   }

   @Override
   public synchronized Single<List<String>> addNote(String appId, String eventId, String objectType, String objectId, String text) {
      List<String> list = notes.get(objectType + ":" + objectId);
      if (list == null) {
         list = new ArrayList<>();
         notes.put(objectType + ":" + objectId, list);
      }
      list.add(text);
      return Single.just(new ArrayList<>(list));
   }

   @Override
   public Single<com.brivivel.android.app.model.features.items.Exhibitor> getExhibitor(String appId, String eventId, String exhibitorId) {
      return Single.fromCallable(() -> {
         JSONArray features = event.getJSONArray("features");
         for (int i = 0; i < features.length(); i++) {
            JSONObject f = features.getJSONObject(i);
            JSONArray organizations = f.optJSONArray("exhibitors");
            for (int j = 0; organizations != null && j < organizations.length(); j++) {
               JSONObject e = organizations.getJSONObject(j);
               if (!e.getString("id").equals(exhibitorId)) continue;
               List<String> tagIds = new ArrayList<>();
               JSONArray tags = e.optJSONArray("tagIds");
               for (int k = 0; tags != null && k < tags.length(); k++) {
                  tagIds.add(tags.getString(k));
               }
               String logo = e.optString("logo", null);
               return com.brivivel.android.app.model.features.items.Exhibitor.builder()
                     .id(exhibitorId).type("exhibitor").company(e.getString("name"))
                     .profile(e.optString("profile", "")).slogan(e.optString("slogan", "")).booth(e.optString("booth", ""))
                     .address(e.optString("address", "")).phone(e.optString("phone", "")).email(e.optString("email", ""))
                     .website(e.optString("website", "")).twitter(e.optString("twitter", ""))
                     .facebook(e.optString("facebook", "")).linkedin(e.optString("linkedin", ""))
                     .instagram(e.optString("instagram", ""))
                     .logo(logo == null ? null : new com.brivivel.android.app.model.media.Image(logo, null, null))
                     .files(new ArrayList<>()).media(new ArrayList<>()).priority(new java.util.HashMap<>()).worldwide(false)
                     .showButton(false).buttonLabel("").buttonLink("").featureId(f.getString("id"))
                     .featureName(f.getString("name")).group(new ArrayList<>()).groupName("").team(new ArrayList<>())
                     .products(new ArrayList<>()).tagIds(tagIds).relatedIds(new ArrayList<>())
                     .locationIds(new ArrayList<>()).industryIds(new ArrayList<>()).build();
            }
         }
         throw new NoSuchElementException("No exhibitor " + exhibitorId);
      });
   }

   @Override
   public Single<List<com.brivivel.android.app.model.features.items.Tag>> getTags(String appId, String eventId) {
      return Single.fromCallable(() -> {
         List<com.brivivel.android.app.model.features.items.Tag> tags = new ArrayList<>();
         JSONArray list = event.optJSONArray("tags");
         for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject t = list.getJSONObject(i);
            tags.add(new com.brivivel.android.app.model.features.items.Tag(t.getString("id"), t.getString("name")));
         }
         return tags;
      });
   }

   /** A speaker of the event ("speakers"). */
   @Override
   public Single<com.brivivel.android.app.model.features.items.Speaker> getSpeaker(String appId, String eventId, String speakerId) {
      return Single.fromCallable(() -> {
         JSONObject s = findById(event.optJSONArray("speakers") == null ? new JSONArray() : event.getJSONArray("speakers"), speakerId);
         List<String> none = new ArrayList<>();
         return com.brivivel.android.app.model.features.items.Speaker.SimpleSpeaker.builder().id(speakerId).type("speaker")
               .priority(new java.util.HashMap<>()).firstName(s.getString("firstName")).lastName(s.getString("lastName"))
               .position(s.optString("position", "")).company(s.optString("company", "")).description(s.optString("description", ""))
               .phone("").email("").twitter("").facebook("").linkedin("").instagram("").scheduleSessions(none)
               .files(new ArrayList<>()).featureId("speakers").featureName("Speakers").groupName("").group(none).build();
      });
   }

   /** The posts of the feeds of the sessions an organization sponsors ("sponsoredSessions"), newest first. */
   @Override
   public Single<List<com.brivivel.android.app.model.timeline.posts.Post>> getSponsoredPosts(String appId, String eventId, String organizationId) {
      return Single.fromCallable(() -> {
         List<com.brivivel.android.app.model.timeline.posts.Post> sponsored = new ArrayList<>();
         JSONArray features = event.getJSONArray("features");
         for (int i = 0; i < features.length(); i++) {
            JSONArray organizations = features.getJSONObject(i).has("sponsors") ? features.getJSONObject(i).optJSONArray("sponsors")
                  : features.getJSONObject(i).optJSONArray("exhibitors");
            for (int j = 0; organizations != null && j < organizations.length(); j++) {
               if (!organizations.getJSONObject(j).getString("id").equals(organizationId)) continue;
               for (String session : optStrings(organizations.getJSONObject(j), "sponsoredSessions")) {
                  sponsored.addAll(getPosts(appId, eventId, session).blockingGet());
               }
            }
         }
         sponsored.sort((a, b) -> Long.compare(b.getCreatedAt(), a.getCreatedAt()));
         return sponsored;
      });
   }

   // The user's ratings, by "type:id".
   private final Map<String, com.brivivel.android.app.model.briefcase.RatingBriefcase.RatingAttrs> ratings = new LinkedHashMap<>();

   @Override
   public synchronized Single<List<com.brivivel.android.app.model.briefcase.RatingBriefcase.RatingAttrs>> getRatings(String appId,
         String eventId, String objectType, String objectId) {
      List<com.brivivel.android.app.model.briefcase.RatingBriefcase.RatingAttrs> list = new ArrayList<>();
      if (ratings.containsKey(objectType + ":" + objectId)) {
         list.add(ratings.get(objectType + ":" + objectId));
      }
      return Single.just(list);
   }

   @Override
   public Single<List<com.brivivel.android.app.model.briefcase.RatingBriefcase.RatingAttrs>> rate(String appId, String eventId,
         String objectType, String objectId, float rate, String comment) {
      return Single.fromCallable(() -> {
         if (rate < 1 || rate > 5) {
            throw new IllegalArgumentException("A rating is 1 to 5");
         }
         synchronized (this) {
            ratings.put(objectType + ":" + objectId, new com.brivivel.android.app.model.briefcase.AutoValue_RatingBriefcase_RatingAttrs(
                  objectType, objectId, rate, comment, false, eventId));
         }
         return getRatings(appId, eventId, objectType, objectId).blockingGet();
      });
   }

   /** The event's map ("maps") of the id; without one, the map that holds the booth. */
   @Override
   public Single<com.brivivel.android.app.model.features.items.ExhibitMap> getExhibitMap(String appId, String eventId, String mapId, String booth) {
      return Single.fromCallable(() -> {
         JSONArray maps = event.optJSONArray("maps");
         for (int i = 0; maps != null && i < maps.length(); i++) {
            JSONObject m = maps.getJSONObject(i);
            if (mapId != null ? mapId.equals(m.getString("id")) : optStrings(m, "booths").contains(booth)) {
               com.brivivel.android.app.model.features.items.ExhibitMap map = new com.brivivel.android.app.model.features.items.ExhibitMap();
               map.id = m.getString("id");
               map.type = "map";
               map.about = m.optString("about", null);
               map.photo = m.has("photo") ? new com.brivivel.android.app.model.media.Image(m.getString("photo"), null, null) : null;
               return map;
            }
         }
         throw new NoSuchElementException("No map for booth " + booth);
      });
   }

   /** Where the event takes place ("location"). */
   @Override
   public Single<com.brivivel.android.app.model.events.EventCard> getEventCard(String appId, String eventId) {
      return Single.fromCallable(() -> new com.brivivel.android.app.model.events.EventCard(
            event.getJSONObject("location").getDouble("lat"), event.getJSONObject("location").getDouble("lng")));
   }

   /**
    * The signed-in attendee joins a call as its presenter, through the event's RTC gateway
    * ("rtcGateway"), on the call's own channel.
    */
   @Override
   public Single<com.brivivel.android.app.model.stream.StreamConfig> getCallStreamConfig(String appId, String eventId, String callId) {
      return Single.fromCallable(() -> {
         String me = event.getString("currentAttendeeId");
         List<com.brivivel.android.app.model.stream.StreamUser> users = new ArrayList<>();
         users.add(new com.brivivel.android.app.model.stream.StreamUser.Media("device-" + me, me, "presenter"));
         List<com.brivivel.android.app.model.stream.StreamChannel> channels = new ArrayList<>();
         channels.add(new com.brivivel.android.app.model.stream.StreamChannel.QuadaNexChannel("channel-" + callId));
         return new com.brivivel.android.app.model.stream.StreamConfig(users, event.getString("rtcGateway"), appId,
               new ArrayList<>(), channels);
      });
   }
}
