-- CONVERSATION_URI
CREATE TABLE iamlive_conversation (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  chat_id TEXT,
  message TEXT,
  name_mention_message TEXT,
  had_name_mention INTEGER,
  time INTEGER,
  status INTEGER,
  isSender INTEGER,
  isGroupMessage INTEGER,
  destination_groupid TEXT,
  destination_number TEXT,
  destination_name TEXT,
  message_type INTEGER,
  upload_file_path TEXT,
  download_file_path TEXT,
  thumbainalkey TEXT,
  thumbainalstatus INTEGER,
  content_type TEXT,
  chatfilename TEXT,
  chatfiletransferid INTEGER,
  replychatid TEXT,
  chat_isedit INTEGER,
  chat_is_stared INTEGER,
  chat_disappear_time INTEGER,
  chat_is_pinned INTEGER,
  chat_is_archived INTEGER,
  chattype INTEGER,
  chat_is_muted_number_or_group INTEGER,
  chatreplyname TEXT,
  chatreplymessage TEXT,
  chatreplytype INTEGER,
  caption_had_name_mention INTEGER,
  caption_name_mention_message TEXT,
  chatcaption TEXT,
  chatcaptiontype INTEGER,
  chatisforward INTEGER,
  chatfileautosendorrecv INTEGER,
  transfer_percentage INTEGER,
  file_size INTEGER,
  retry_count INTEGER,
  thumbfilepath TEXT,
  ismultidevicemessage INTEGER,
  chatgroupingidentifier TEXT,
  groupchatsender TEXT,
  groupchatsendername TEXT
);
-- CONTACTS_URI
CREATE TABLE iamlive_contacts (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  contact_name TEXT,
  contact_number TEXT,
  isAppContact INTEGER,
  contact_isfavorite INTEGER,
  contact_ispinned INTEGER,
  contactsusername TEXT,
  contactstatus TEXT,
  contactspicid TEXT,
  contactsuserid TEXT,
  contactsimagefilepath TEXT,
  contactsthumbpath TEXT,
  contact_sipusername TEXT
);
-- CONTACT_OR_GROUP_URI
CREATE TABLE iamlive_contact_or_group (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  congroupid TEXT,
  contactorgroup_name TEXT,
  contactorgroup_desc TEXT,
  contactorgroup_picid TEXT,
  iscontactorgroup TEXT,
  lasteditedtime INTEGER,
  contactorgroup_group_type INTEGER,
  contactorgroup_group_creationtime INTEGER,
  contactorgroup_isfavorite INTEGER,
  contactorgroup_ispinned INTEGER,
  contactorgroup_chatfrequency INTEGER,
  contactorgroup_chattime INTEGER
);
-- GROUPS_URI
CREATE TABLE iamlive_groups (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  group_id TEXT,
  group_name TEXT,
  group_dec TEXT,
  GroupAdmin TEXT,
  group_profile_pic TEXT,
  group_is_active INTEGER,
  group_is_blocked INTEGER,
  group_type INTEGER,
  group_creationtime INTEGER
);
-- GROUP_CONTACTS_URI
CREATE TABLE iamlive_group_contacts (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  cgroup_id TEXT,
  groupcontact TEXT,
  grouprole TEXT,
  groupcontactname TEXT,
  groupcontactcachedname TEXT
);
-- GROUP_CHAT_STATUS_URI
CREATE TABLE iamlive_group_chat_status (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  group_chat_chatid TEXT,
  group_chat_destination_number TEXT,
  group_chat_delivered_time INTEGER,
  group_chat_read_time INTEGER
);
-- CALL_LOG_URI
CREATE TABLE iamlive_calllog (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  calllog_name TEXT,
  calllog_number TEXT,
  calllog_dir TEXT,
  calllog_time INTEGER,
  calllog_duration TEXT,
  calllog_cost TEXT,
  calllog_callid TEXT,
  is_call_recorded INTEGER,
  recording_filepath TEXT,
  recording_key_for_server TEXT,
  is_rec_upload_pending INTEGER,
  recording_upload_retry_count INTEGER,
  recordingfiletransferid INTEGER,
  callog_transfer_percentage INTEGER,
  calllog_missedcall_notified INTEGER,
  calllog_grouping_identifier_date TEXT,
  callog_from_did_number TEXT,
  callog_calle_context_message TEXT,
  callog_calle_location TEXT,
  callog_caller_context_message TEXT,
  callog_caller_location TEXT
);
-- SMS_URI
CREATE TABLE iamlive_sms (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  sms_id TEXT,
  sms_message TEXT,
  sms_destination_number TEXT,
  sms_time INTEGER,
  sms_status INTEGER,
  sms_issender INTEGER,
  sms_isreply INTEGER,
  sms_reply_id TEXT,
  sms_did_number TEXT,
  sms_destination_name TEXT,
  sms_delivered_time INTEGER,
  sms_read_time INTEGER,
  sms_retry_count INTEGER,
  sms_ismultidevicemessage INTEGER,
  sms_messageid TEXT
);
-- SETTINGS_URI
CREATE TABLE iamlive_settings (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  setings_isalreadysignedup INTEGER,
  setings_phoneNumber TEXT,
  setings_region TEXT,
  setings_contactsread INTEGER,
  setings_fcmid TEXT,
  setings_randomid TEXT,
  setings_otp TEXT,
  setings_sipserverip TEXT,
  setings_sipserverport TEXT,
  setings_username TEXT,
  setings_password TEXT,
  setings_sippin TEXT,
  setings_balance TEXT,
  setings_sipsignstatus TEXT,
  setings_appforgroundstatus INTEGER,
  setings_balanceurl TEXT,
  setings_brandpin TEXT,
  setings_server TEXT,
  setings_serverport TEXT,
  setings_signintype TEXT,
  setings_loginstatus TEXT,
  setings_needupdatedpassword INTEGER,
  setings_profile_save_in_sdcard INTEGER,
  setings_create_folder_structure INTEGER,
  native_contacts_auto_read INTEGER,
  setings_ice_transport_type INTEGER,
  setings_time_delta INTEGER,
  setings_preferred_audio_codec TEXT,
  setings_preferred_video_codec TEXT,
  setings_record_all_audio_calls INTEGER,
  setings_record_all_video_calls INTEGER,
  setings_record_upload_to_server INTEGER,
  setings_enable_pstn_calls INTEGER,
  setings_statsdone_till_date TEXT,
  setings_awschangepermission INTEGER,
  setings_videocalldrag_enable INTEGER,
  setings_g729_ptime TEXT,
  setings_shouldvalidatenumber INTEGER,
  setings_statusprivacy INTEGER,
  setings_chatprivacy_presence INTEGER,
  setings_chatprivacy_lastseen INTEGER,
  setings_chatprivacy_typing INTEGER,
  setings_chatprivacy_readrecipts INTEGER,
  setings_muteallpushnotifications INTEGER,
  setings_enable_calllog_activity_in_chat INTEGER
);
-- USER_PROFILE_URI
CREATE TABLE iamlive_user_profile (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  sUserName TEXT,
  sPresenceStatusMsg TEXT,
  sProfilePicId TEXT,
  sUserId TEXT
);
-- ALL_PROFILES_URI
CREATE TABLE iamlive_all_profiles (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  allstrxnid TEXT,
  allsmobilenumber TEXT,
  allsUserName TEXT,
  allsPresenceStatusMsg TEXT,
  allsProfilePicId TEXT,
  allsUserId TEXT
);
-- IMAGES_URI
CREATE TABLE iamlive_images (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  imageid TEXT,
  imagependingdownload TEXT,
  imagefilepath TEXT,
  imagefilethumbnailpath TEXT,
  imagesavedinsdcard INTEGER,
  imagedata BLOB
);
-- STATS_URI
CREATE TABLE iamlive_stats (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  statschatorcallid TEXT,
  statstimestamp INTEGER,
  statschatorcalltype TEXT,
  statssentstatus INTEGER,
  statsinsertdate TEXT
);
-- FEATURES_URI
CREATE TABLE iamlive_features (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  feauture TEXT,
  uniqueid1 TEXT,
  uniqueid2 TEXT,
  uniqueid3 TEXT,
  appnotified INTEGER
);
-- CALL_SDP_URI
CREATE TABLE iamlive_call_sdp (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  sdp_callid TEXT,
  sdp_sdp TEXT,
  sdp_timestamp INTEGER,
  sdp_calle TEXT
);
-- STREAM_VIEWERS_URI
CREATE TABLE iamlive_stream_viewers (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  streamviewers_Streamid TEXT,
  streamviewers_ownerpic TEXT,
  streamviewers_viewercount TEXT,
  streamviewers_pic1 TEXT,
  streamviewers_pic2 TEXT,
  streamviewers_pic3 TEXT,
  streamviewers_streamdescription TEXT,
  streamviewers_streamstatus TEXT,
  streamviewers_own_num TEXT,
  streamviewers_starttime TEXT,
  streamviewers_stoptime TEXT,
  streamorgintype TEXT
);
-- VIEW_STREAM_VIEWERS_URI
CREATE TABLE iamlive_viewstreamviewers (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  streamviewers_streamid TEXT,
  streamviewersuserid TEXT,
  streamviewersUserName TEXT,
  streamviewersPresenceStatusMsg TEXT,
  streamviewersProfilePicId TEXT
);
-- STREAM_INFO_URI
CREATE TABLE iamlive_stream_info (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  streminfo_Streamid TEXT,
  streminfo_streamtype TEXT,
  streminfo_streamcreator TEXT,
  streminfo_streamdescription TEXT,
  streminfo_streamstatus TEXT
);
-- SUBSCRIBED_CHANNELS_URI
CREATE TABLE iamlive_subscribed_channels (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  susertype TEXT,
  sChannelID TEXT,
  sChannelName TEXT,
  sChannelDescription TEXT,
  sChannelPicURL TEXT,
  sLiveChannel INTEGER,
  ssubscribercount INTEGER,
  sLocation TEXT,
  sChannelCategory INTEGER,
  sChannelType INTEGER,
  sAverageRating REAL,
  sNumberoflikes INTEGER,
  sTime INTEGER
);
-- CHANNELS_URI
CREATE TABLE iamlive_channels (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  usertype TEXT,
  ChannelID TEXT,
  ChannelName TEXT,
  ChannelDescription TEXT,
  ChannelPicURL TEXT,
  LiveChannel INTEGER,
  subscribercount INTEGER,
  Location TEXT,
  ChannelCategory INTEGER,
  ChannelType INTEGER,
  AverageRating REAL,
  Numberoflikes INTEGER,
  Time INTEGER,
  channelstreamid TEXT
);
-- SUBSCRIBERS_URI
CREATE TABLE iamlive_subscribers (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  subscriberChannelID TEXT,
  subscriberChannelName TEXT,
  subscriberuserid TEXT,
  subscriberUserName TEXT,
  subscriberPresenceStatusMsg TEXT,
  subscriberProfilePicId TEXT
);
-- CHANNEL_ADMINS_URI
CREATE TABLE iamlive_channel_admins (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  adminsChannelID TEXT,
  adminsChannelName TEXT,
  adminsuserid TEXT,
  adminsUserName TEXT,
  adminsPresenceStatusMsg TEXT,
  adminsProfilePicId TEXT
);
-- CHANNEL_COMMENTS_URI
CREATE TABLE iamlive_channel_comments (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  cChannelID TEXT,
  cUserName TEXT,
  cRatingComment TEXT,
  cCommentTime INTEGER,
  cUserid TEXT,
  cuserpicid TEXT,
  ccommentrating TEXT
);
-- URLS_URI
CREATE TABLE iamlive_urls (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  urlbrandpin TEXT,
  urlname TEXT,
  urlurl TEXT
);
-- EVENTS_URI
CREATE TABLE iamlive_events (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  events_event TEXT,
  events_class TEXT
);
-- TURN_SERVERS_URI
CREATE TABLE iamlive_turn_servers (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  turn_stun_url TEXT,
  turn_url TEXT,
  turn_username TEXT,
  turn_password TEXT,
  turn_tx_type INTEGER
);
-- APP_DETAILS_URI
CREATE TABLE iamlive_app_details (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  appdetailsappname TEXT,
  appdetailscustomerid TEXT,
  appdetailsappid TEXT,
  appdetailsappsecrete TEXT
);
-- BLOCKED_NUMBERS_URI
CREATE TABLE iamlive_blocked_numbers (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  blocked_numbers TEXT
);
-- MUTED_NUMBERS_URI
CREATE TABLE iamlive_muted_numbers (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  muted_numbers TEXT
);
-- PINNED_CHATS_URI
CREATE TABLE iamlive_pinned_chats (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  chat_pinned_ids TEXT
);
-- ARCHIVED_CHATS_URI
CREATE TABLE iamlive_archived_chats (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  chat_archived_ids TEXT
);
-- DISAPPEARING_CHATS_URI
CREATE TABLE iamlive_disappearing_chats (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  chat_disappearing_ids TEXT,
  chat_disappearing_time INTEGER,
  chat_disappearing_set_time INTEGER,
  chat_disappearing_duration INTEGER
);
-- CHAT_EDIT_HISTORY_URI
CREATE TABLE iamlive_chat_edit_history (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  chatedithistorychatid TEXT,
  chatedithistorymessage TEXT,
  chatedit_is_stared INTEGER
);
-- CHAT_FT_SETTINGS_URI
CREATE TABLE iamlive_chat_ft_settings (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  chatftsettings_auto_download INTEGER,
  chatftsettings_pref_network INTEGER
);
-- CAMERA_URI
CREATE TABLE iamlive_camera (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  cameraid TEXT,
  camerapreviewwidth INTEGER,
  camerapreviewheight INTEGER
);
-- MEDIA_SETTINGS_URI
CREATE TABLE iamlive_media_settings (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  mediasettings_prefaudiocodec TEXT,
  mediasettings_prefvideocodec TEXT,
  mediasettings_prefvideowidth TEXT,
  mediasettings_prefvideolength TEXT
);
-- UI_SETTINGS_URI
CREATE TABLE iamlive_ui_settings (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  uisetings_muteallnotifications INTEGER,
  uisetings_mutecallnotifications INTEGER,
  uisetings_mutechatnotifications INTEGER,
  uisetings_mutepromotionalnotifications INTEGER,
  uisetings_muteprofilenotifications INTEGER,
  uisetings_mutegroupnotifications INTEGER,
  uisetings_mutechannelnotifications INTEGER,
  uisetings_mutestreamnotifications INTEGER,
  uisetings_muteothernotifications INTEGER
);
-- PROMOTIONAL_MESSAGES_URI
CREATE TABLE iamlive_promotional_messages (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  promotionalmessageid TEXT,
  promotionalmessageapi TEXT,
  promotionalmessagetype TEXT,
  promotionalmessagemessage TEXT,
  promotionalmessageusernotified TEXT,
  promotionalmessageread INTEGER
);
-- MESSAGE_QUEUE_URI
CREATE TABLE iamlive_message_queue (
  _id INTEGER PRIMARY KEY AUTOINCREMENT
);
-- CHAT_MEDIA_URI
CREATE TABLE iamlive_chat_media (
  _id INTEGER PRIMARY KEY AUTOINCREMENT
);
-- CONTACT_STATUS_URI
CREATE TABLE iamlive_contact_status (
  _id INTEGER PRIMARY KEY AUTOINCREMENT
);
-- CALL_STATS_URI
CREATE TABLE iamlive_call_stats (
  _id INTEGER PRIMARY KEY AUTOINCREMENT
);
-- VIDEO_SETTINGS_URI
CREATE TABLE iamlive_video_settings (
  _id INTEGER PRIMARY KEY AUTOINCREMENT
);
-- AUDIO_SETTINGS_URI
CREATE TABLE iamlive_audio_settings (
  _id INTEGER PRIMARY KEY AUTOINCREMENT
);
-- BRAND_SETTINGS_URI
CREATE TABLE iamlive_brand_settings (
  _id INTEGER PRIMARY KEY AUTOINCREMENT
);
-- CHANNEL_RATINGS_URI
CREATE TABLE iamlive_channel_ratings (
  _id INTEGER PRIMARY KEY AUTOINCREMENT
);
-- STARRED_CHATS_URI
CREATE TABLE iamlive_starred_chats (
  _id INTEGER PRIMARY KEY AUTOINCREMENT
);
-- STATUS_VIEWS_URI
CREATE TABLE iamlive_status_views (
  _id INTEGER PRIMARY KEY AUTOINCREMENT
);
