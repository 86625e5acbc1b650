/*
 * Builds the board shown for remote config values. Every entry from the overrides helper is paired
 * with its stored description, the list is sorted, and the last Firebase fetch time and status are
 * attached. Each build call reads both collaborators again, so the board reflects the data at call
 * time.
 */
package app.data.remote;

import app.collections.CollectionUtils2;
import app.collections.ListUtils;
import app.sort.KeyedComparator;
import app.config6.FakeConfigBoard;
import app.config6.FakeConfigEntry;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import configsource.ConfigDescriptions;
import app.config2.RemoteConfigReader;
import app.remoteconfig.FetchInfo;
import app.remoteconfig.RemoteConfigEntry;
import app.remoteconfig.RemoteConfigOverrides;
import app.gamification3.SortComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ScreenModelBuilder {

    public final RemoteConfigReader source;
    public final ConfigDescriptions names;

    public ScreenModelBuilder(RemoteConfigReader remoteConfigReader, ConfigDescriptions configDescriptions) {
        this.source = remoteConfigReader;
        this.names = configDescriptions;
    }

    public final FakeConfigBoard build() {
        // Descriptions are keyed by config key. An entry whose key has no description gets a null
        // description, and a stored value that is not a String would fail the cast below.
        Map map = this.names.storage.getAll();
        RemoteConfigOverrides remoteConfigOverrides = this.source.remoteConfigHelper;
        ArrayList arrayList = remoteConfigOverrides.getEntries();
        ArrayList arrayList2 = new ArrayList(CollectionUtils2.sizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            RemoteConfigEntry remoteConfigEntry = (RemoteConfigEntry) it.next();
            String str = (String) map.get(remoteConfigEntry.getKey());
            arrayList2.add(new FakeConfigEntry(remoteConfigEntry.getKey(), remoteConfigEntry.getRealValue(), str, remoteConfigEntry.getSource()));
        }
        List list = ListUtils.sortWith(new KeyedComparator(new SortComparator(3), 4), arrayList2);
        // Fetch metadata comes from the SDK's Remote Config instance, not from the override
        // entries, so it describes the last fetch, whatever overrides apply.
        FirebaseRemoteConfigInfo entrySource = remoteConfigOverrides.getSdk().getRemoteConfig().getInfo();
        return new FakeConfigBoard(list, new FetchInfo(entrySource.getFetchTimeMillis(), entrySource.getLastFetchStatus()));
    }
}
