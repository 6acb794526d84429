-- PostgreSQL schema of MIA's entities (Quill, snake_case names); iq-core reads the job table.
-- Safe to load again: every statement is IF NOT EXISTS, OR REPLACE, or guarded.
-- Timestamps are `timestamp`, enums their names as varchar, Option fields nullable. Entity tables
-- are keyed by namekey; audited entities keep the key of their audit row in `audit`.
-- History tables hold one row per change, written by the history triggers at the end.

CREATE TABLE IF NOT EXISTS audit (
  namekey text PRIMARY KEY,
  upd timestamp NOT NULL,
  ack boolean
);

CREATE TABLE IF NOT EXISTS robot (
  namekey text PRIMARY KEY,
  upd timestamp NOT NULL,
  status varchar NOT NULL,
  sub_status varchar NOT NULL
);

CREATE TABLE IF NOT EXISTS robot_history (
  namekey text NOT NULL,
  upd timestamp NOT NULL,
  status text NOT NULL,
  sub_status text NOT NULL
);

CREATE TABLE IF NOT EXISTS job (
  namekey text PRIMARY KEY,
  upd timestamp NOT NULL,
  job_id text NOT NULL,
  job_type text NOT NULL,
  queued_timestamp timestamp NOT NULL,
  completed_timestamp timestamp,
  status varchar NOT NULL,
  last_assigned_robot text,
  linked_job text,
  fail_count integer,
  cancel_reason text
);

-- Partitioned by MiaPersistenceModule (setting job.history.partition).
CREATE TABLE IF NOT EXISTS job_history (
  namekey text NOT NULL,
  upd timestamp NOT NULL,
  job_id text NOT NULL,
  job_type text NOT NULL,
  queued_timestamp timestamp NOT NULL,
  completed_timestamp timestamp,
  status text NOT NULL,
  last_assigned_robot text,
  linked_job text,
  fail_count integer,
  cancel_reason text
);

CREATE TABLE IF NOT EXISTS job_segment (
  namekey text PRIMARY KEY,
  upd timestamp NOT NULL,
  segment_id text NOT NULL,
  segment_type varchar NOT NULL,
  status varchar NOT NULL,
  sub_status varchar NOT NULL,
  robot text,
  job text NOT NULL,
  linked_job_segment text,
  goal_name text NOT NULL,
  priority integer NOT NULL,
  seq integer NOT NULL,
  completed_timestamp timestamp,
  cancel_reason text
);

-- Partitioned by MiaPersistenceModule (setting jobSegment.history.partition).
CREATE TABLE IF NOT EXISTS job_segment_history (
  namekey text NOT NULL,
  upd timestamp NOT NULL,
  segment_id text NOT NULL,
  segment_type text NOT NULL,
  status text NOT NULL,
  sub_status text NOT NULL,
  robot text,
  job text NOT NULL,
  linked_job_segment text,
  goal_name text NOT NULL,
  priority integer NOT NULL,
  seq integer NOT NULL,
  completed_timestamp timestamp,
  cancel_reason text
);

CREATE TABLE IF NOT EXISTS robot_fault (
  namekey text PRIMARY KEY,
  upd timestamp NOT NULL,
  robot text NOT NULL,
  active boolean NOT NULL,
  block_driving boolean NOT NULL,
  driving boolean NOT NULL,
  critical boolean NOT NULL,
  cleared_on_go boolean NOT NULL,
  cleared_on_ack boolean NOT NULL,
  application boolean NOT NULL,
  name text NOT NULL,
  type text NOT NULL,
  short_description text,
  long_description text
);

CREATE TABLE IF NOT EXISTS robot_fault_history (
  namekey text NOT NULL,
  upd timestamp NOT NULL,
  robot text NOT NULL,
  active boolean NOT NULL,
  block_driving boolean NOT NULL,
  driving boolean NOT NULL,
  critical boolean NOT NULL,
  cleared_on_go boolean NOT NULL,
  cleared_on_ack boolean NOT NULL,
  application boolean NOT NULL,
  name text NOT NULL,
  type text NOT NULL,
  short_description text,
  long_description text
);

CREATE TABLE IF NOT EXISTS job_request (
  namekey text PRIMARY KEY,
  job_id text,
  default_priority boolean NOT NULL,
  status text,
  assigned_job_id text,
  audit text
);

-- JobRequest.details: one row per detail, job_request = the request's namekey, idx = its position.
CREATE TABLE IF NOT EXISTS job_request_detail (
  namekey text PRIMARY KEY,
  job_request text NOT NULL,
  idx integer NOT NULL,
  goal text NOT NULL,
  priority integer,
  segment_type varchar NOT NULL
);

CREATE TABLE IF NOT EXISTS pickup (
  namekey text PRIMARY KEY,
  goal text NOT NULL,
  priority integer,
  job_id text,
  status text,
  assigned_job_id text,
  audit text
);

CREATE TABLE IF NOT EXISTS dropoff (
  namekey text PRIMARY KEY,
  robot text NOT NULL,
  goal text NOT NULL,
  priority integer,
  job_id text,
  status text,
  assigned_job_id text,
  audit text
);

CREATE TABLE IF NOT EXISTS pickup_dropoff (
  namekey text PRIMARY KEY,
  pickup_goal text NOT NULL,
  pickup_priority integer,
  dropoff_goal text NOT NULL,
  dropoff_priority integer,
  job_id text,
  status text,
  assigned_job_id text,
  audit text
);

CREATE TABLE IF NOT EXISTS job_cancel (
  namekey text PRIMARY KEY,
  cancel_type varchar NOT NULL,
  cancel_value text NOT NULL,
  cancel_reason text,
  status text,
  audit text
);

CREATE TABLE IF NOT EXISTS job_segment_modify (
  namekey text PRIMARY KEY,
  segment_id text,
  segment_namekey text,
  goal text,
  priority integer,
  status text,
  audit text
);

CREATE TABLE IF NOT EXISTS payload (
  namekey text PRIMARY KEY,
  robot text NOT NULL,
  slot integer NOT NULL,
  slot_data text NOT NULL,
  time_payload_set timestamp NOT NULL,
  audit text
);

CREATE TABLE IF NOT EXISTS subscription_config (
  namekey text PRIMARY KEY,
  subscription_interval text NOT NULL,
  audit text
);

CREATE TABLE IF NOT EXISTS goal (
  namekey text PRIMARY KEY,
  upd timestamp NOT NULL
);

CREATE TABLE IF NOT EXISTS send_text (
  namekey text PRIMARY KEY,
  upd timestamp NOT NULL,
  task_key text NOT NULL,
  message text NOT NULL,
  source text
);

CREATE TABLE IF NOT EXISTS license_info (
  namekey text PRIMARY KEY,
  upd timestamp NOT NULL,
  last_change timestamp NOT NULL,
  key_id integer NOT NULL,
  source_name text NOT NULL,
  source_ip text NOT NULL,
  device_name text NOT NULL,
  feature_name text NOT NULL,
  feature_name_detail text NOT NULL,
  perpetual boolean NOT NULL,
  expired boolean NOT NULL,
  expiration_time timestamp
);

CREATE TABLE IF NOT EXISTS data_store_item (
  namekey text PRIMARY KEY,
  upd timestamp NOT NULL,
  item_id integer NOT NULL,
  source text NOT NULL,
  category text NOT NULL,
  group_name text NOT NULL,
  group_descr text NOT NULL,
  item_name text NOT NULL,
  display_name text NOT NULL,
  type text NOT NULL,
  description text NOT NULL
);

CREATE TABLE IF NOT EXISTS data_store_value (
  namekey text PRIMARY KEY,
  upd timestamp NOT NULL,
  value text NOT NULL
);

-- One row per changed value; namekey is the data_store_item's item_id (DataStoreHistoryKeeper).
-- Partitioned by MiaPersistenceModule (setting dataStoreHistory.partition). The unique index
-- covers the parent only: the CRUD's create is INSERT ... ON CONFLICT (namekey), which needs it,
-- and once the partitions exist the trigger routes every row into them.
CREATE TABLE IF NOT EXISTS data_store_value_history_internal (
  namekey text NOT NULL,
  value text NOT NULL,
  upd timestamp NOT NULL
);
CREATE UNIQUE INDEX IF NOT EXISTS data_store_value_history_internal_namekey_key
  ON data_store_value_history_internal (namekey);

CREATE OR REPLACE VIEW data_store_value_history AS
  SELECT i.namekey, i.item_name, h.value, h.upd
  FROM data_store_value_history_internal h JOIN data_store_item i ON h.namekey = i.item_id::text;

CREATE TABLE IF NOT EXISTS wait_task_state_query (
  namekey text PRIMARY KEY,
  code integer NOT NULL,
  description text NOT NULL
);

CREATE TABLE IF NOT EXISTS wait_task_cancel_query (
  namekey text PRIMARY KEY,
  robot text NOT NULL
);

-- History views read by the REST History endpoints (the parents include their partitions).
CREATE OR REPLACE VIEW robot_history_view AS SELECT * FROM robot_history;
CREATE OR REPLACE VIEW job_history_view AS SELECT * FROM job_history;
CREATE OR REPLACE VIEW job_segment_history_view AS SELECT * FROM job_segment_history;
CREATE OR REPLACE VIEW robot_fault_history_view AS SELECT * FROM robot_fault_history;

-- Every insert or update of robot, job, job_segment and robot_fault adds a row to <table>_history
-- (same columns, same order).
CREATE OR REPLACE FUNCTION copy_to_history() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('INSERT INTO %I SELECT ($1).*', TG_TABLE_NAME || '_history') USING NEW;
  RETURN NULL;
END $$;

-- Partitioned parents: MiaPersistenceModule creates the partitions <prefix><date> and replaces
-- <prefix>insert_trigger_func() with one that routes each row into its partition. Until then this
-- placeholder keeps rows in the parent. Functions and triggers are created only when missing, so
-- reloading this file does not undo the routing. Prefixes are the partition.partitionTablePrefix
-- settings, each the parent's name plus '_'.
DO $$
DECLARE p text; t text;
BEGIN
  FOREACH p IN ARRAY ARRAY['data_store_value_history_internal_', 'job_history_', 'job_segment_history_'] LOOP
    IF to_regprocedure(p || 'insert_trigger_func()') IS NULL THEN
      EXECUTE format('CREATE FUNCTION %I() RETURNS trigger LANGUAGE plpgsql AS ''BEGIN RETURN NEW; END''',
                     p || 'insert_trigger_func');
    END IF;
    t := rtrim(p, '_');
    IF NOT EXISTS (SELECT 1 FROM pg_trigger WHERE tgrelid = t::regclass AND tgname = 'insert_trigger') THEN
      EXECUTE format('CREATE TRIGGER insert_trigger BEFORE INSERT ON %I FOR EACH ROW EXECUTE PROCEDURE %I()',
                     t, p || 'insert_trigger_func');
    END IF;
  END LOOP;
  FOREACH t IN ARRAY ARRAY['robot', 'job', 'job_segment', 'robot_fault'] LOOP
    IF NOT EXISTS (SELECT 1 FROM pg_trigger WHERE tgrelid = t::regclass AND tgname = 'history_trigger') THEN
      EXECUTE format('CREATE TRIGGER history_trigger AFTER INSERT OR UPDATE ON %I '
                     'FOR EACH ROW EXECUTE PROCEDURE copy_to_history()', t);
    END IF;
  END LOOP;
END $$;
