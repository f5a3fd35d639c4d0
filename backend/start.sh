#!/usr/bin/env bash
# Starts the app's backend on this machine: PostgreSQL 15, the Parse Server on
# http://localhost:1337/parse/ and its MatchPrediction class. Running it again is harmless.
set -eu
cd "$(dirname "$0")"
APP_ID=betshoot # the app's parse_app_id
MASTER_KEY=betshoot-master
URL=http://localhost:1337/parse

pg_ctlcluster 15 main status >/dev/null || pg_ctlcluster 15 main start
sql() { su postgres -c "psql -tAc \"$1\""; }
[ -n "$(sql "SELECT 1 FROM pg_roles WHERE rolname='parse'")" ] || sql "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ -n "$(sql "SELECT 1 FROM pg_database WHERE datname='parse'")" ] || sql "CREATE DATABASE parse OWNER parse"
[ -d node_modules ] || npm ci --no-audit --no-fund

if ! curl -sf $URL/health >/dev/null; then
    nohup node_modules/.bin/parse-server --appId $APP_ID --masterKey $MASTER_KEY --port 1337 \
        --mountPath /parse --databaseURI postgres://parse:parse@localhost:5432/parse >server.log 2>&1 &
    for i in $(seq 60); do curl -sf $URL/health >/dev/null && break; sleep 1; done
fi
curl -sf $URL/health >/dev/null || { cat server.log; exit 1; }

# Clients may not create classes: make MatchPrediction with the master key (an error if it exists).
curl -s -X POST -H "X-Parse-Application-Id: $APP_ID" -H "X-Parse-Master-Key: $MASTER_KEY" \
    -H "Content-Type: application/json" -d @schema.json $URL/schemas/MatchPrediction
echo
