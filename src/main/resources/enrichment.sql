-- AP metadata for the Enricher: each column of an AP's row becomes a field of the events whose
-- wireless_station is that AP's MAC (written as the events write it).
CREATE TABLE access_points (
  wireless_station TEXT PRIMARY KEY,
  wireless_station_name TEXT,
  building TEXT,
  floor TEXT
);
