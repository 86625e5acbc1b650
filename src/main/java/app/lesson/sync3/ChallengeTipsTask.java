/*
 * One suspend lambda class whose mode picks one of three jobs for the given tag. Mode 0 loads a
 * tips map from a CSV and caches it per tag. Mode 1 reads a list for the tag from the test-mode
 * JSON when a settings flag is on. Mode 2 stores or clears a trimmed challenge name in shared
 * preferences. create copies the repository, tag and mode into a fresh instance, invoke runs it at
 * once, and none of the branches suspends.
 */
package app.lesson.sync3;

import android.content.SharedPreferences;

import app.helpers2.AppHelpers;

import app.remote.LanguageCsvParser;

import app.remote.RecentCache;

import app.remote.ScopeHolder;

import app.remote.TestModeReader;

import kotlin.ResultKt;

import java.util.LinkedHashMap;

import java.util.List;

import java.util.Map;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class ChallengeTipsTask extends SuspendLambda implements Function2<Object, Object, Object> {
   // 0: load tips, 1: load challenge description, 2: store challenge name
   public final int mode;
   public final KanaRowLookup repository;
   public final String tag;

   public ChallengeTipsTask(KanaRowLookup repository, String tag, Continuation completion, int mode) {
      super(2, completion);
      this.mode = mode;
      this.repository = repository;
      this.tag = tag;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each branch rebuilds the task with the same mode, so the coroutine started by invoke runs
      // the same job; any mode other than 0 or 1 becomes 2.
      switch (mode) {
         case 0:
         {
            String tag = this.tag;
            return new ChallengeTipsTask(repository, tag, completion, 0);
         }
         case 1:
         {
            String tag = this.tag;
            return new ChallengeTipsTask(repository, tag, completion, 1);
         }
         default:
         {
            String tag = this.tag;
            return new ChallengeTipsTask(repository, tag, completion, 2);
         }
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      Continuation continuation = (Continuation) completion;
      switch (mode) {
         case 0:
            return ((ChallengeTipsTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         case 1:
            return ((ChallengeTipsTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         // Mode 2 discards invokeSuspend's value and returns Unit, while modes 0 and 1 return the
         // loaded map or list directly.
         default:
         {
            ChallengeTipsTask task = (ChallengeTipsTask) create(coroutineScope, continuation);
            Unit unit = Unit.INSTANCE;
            task.invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      String name = null;
      Object value = null;
      switch (mode) {
         case 0:
         {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            RecentCache cache = repository.kanaRepository;
            String tag = this.tag;
            Map tips;
            // The lookup, load and insert run under the cache's monitor, so callers locking the
            // same cache cannot both miss and load one tag.
            synchronized (cache) {
               LinkedHashMap entries = cache.entries;
               Object cached = entries.get(tag);
               if (cached == null) {
                  // Only the exact tag "katakana" selects the katakana file, and every other tag
                  // reads the hiragana file. A null tag throws here on a cache miss, because
                  // equals is called on it.
                  String path = tag.equals("katakana") ? "platinum_touchpoint/tips_katakana.csv"
                        : "platinum_touchpoint/tips_hiragana.csv";
                  String csv = cache.source.invoke(path);
                  if (csv != null) {
                     value = LanguageCsvParser.INSTANCE.parseCsv(csv);
                  }
                  // A missing file or a null parse result caches an empty map, so later calls for
                  // that tag return it without reading the file again.
                  cached = value == null ? MapsKt.emptyMap() : value;
                  entries.put(tag, cached);
               }
               tips = (Map) cached;
            }
            return tips;
         }
         case 1:
         {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            KanaRowLookup lookup = repository;
            // When the flag is off, value stays null and the task returns null. Otherwise it
            // returns the list stored under the tag in the parsed JSON, or null if that key is
            // absent.
            if ((Boolean) lookup.settings.invoke()) {
               TestModeReader reader = lookup.notebookRepository;
               String tag = this.tag;
               value = (List) AppHelpers.parseJsonToMap(reader.readTestMode()).get(tag);
            }
            return value;
         }
         default:
         {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            ScopeHolder holder = repository.romajiSource;
            String tag = this.tag;
            // A null or blank tag leaves value null, which removes the stored name instead of
            // saving an empty one. Otherwise the trimmed text is saved, so "  Kana  " becomes
            // "Kana".
            if (tag != null) {
               String trimmed = StringsKt.trim((CharSequence) tag).toString();
               if (trimmed != null && trimmed.length() > 0) {
                  name = trimmed;
                  value = name;
               }
            }
            SharedPreferences.Editor editor = ((SharedPreferences) holder.scope.getValue()).edit();
            if (value == null) {
               editor.remove("platinum_touchpoint_challenge_name");
            } else {
               editor.putString("platinum_touchpoint_challenge_name", name);
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the lambda does not wait for the write.
            editor.apply();
            return Unit.INSTANCE;
         }
      }
   }
}
