/*
 * Two-argument function, called with a dictionary id and its word list, that finds the items
 * matching targetKey and records where the first match sat. Which constructor ran fixes mode. In
 * mode 0, invoke filters the items itself and returns VocabSyncRepository2.updateCollectionCount
 * with the DeleteResult's groups and a count change. In mode 1 it returns filterWords applied to
 * the word list with a MultiLambda. In both modes resultMap, the caller's own map, receives
 * Pair(index, item) under each dictionary id that held a match.
 */
package app.vocab.notebook2;

import app.belmeria.BelmeRiaWordItemDto;
import app.belmeria.BelmeRiaWordListDto;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import dravovex.MultiLambda;
import syrevel.DeleteResult;

public final class IndexingMapper implements kotlin.jvm.functions.Function2 {
    /**
     * The DeleteResult constructor sets 0 and the repository constructor sets 1; invoke switches
     * on it.
     */
    public final int mode;
    public final Map resultMap;
    /**
     * Holds the DeleteResult in mode 0 and the repository in mode 1; invoke casts it to match.
     */
    public final Object extra;
    public final String targetKey;

    public IndexingMapper(LinkedHashMap map, VocabSyncRepository2 repository, DeleteResult deleteResult, String itemId) {
        this.mode = 0;
        this.resultMap = map;
        this.extra = deleteResult;
        this.targetKey = itemId;
    }

    public IndexingMapper(Map map, VocabSyncRepository2 repository, String itemId) {
        this.mode = 1;
        this.resultMap = map;
        this.extra = repository;
        this.targetKey = itemId;
    }

    @Override
    public final Object invoke(Object id, Object dto) {
        switch (mode) {
            case 0:
                Map pairs = (Map) this.resultMap;
                DeleteResult deleteResult = (DeleteResult) this.extra;
                String dictionaryId = (String) id;
                BelmeRiaWordListDto wordList = (BelmeRiaWordListDto) dto;
                
                // When getItems returns null, Co.r_2.b is used in its place.
                List items = wordList.getItems();
                if (items == null) {
                    items = Co.r_2.b;
                }
                
                // Index of the first item that hasId matches, or -1; for example, items [a, b, c]
                // with b matching give 1.
                int deletedIndex = -1;
                int j = 0;
                Iterator it = items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object element = it.next();
                    if (VocabSyncRepository2.hasId((BelmeRiaWordItemDto) element, targetKey)) {
                        deletedIndex = j;
                        break;
                    }
                    j++;
                }

                // Only a match adds an entry, such as "d1" -> Pair(1, b), and a later call with
                // the same dictionary id overwrites it.
                if (deletedIndex >= 0) {
                    pairs.put(dictionaryId, new kotlin.Pair(deletedIndex, items.get(deletedIndex)));
                }

                // Unlike the search, this drops every matching item, not just the first.
                ArrayList filteredItems = new ArrayList();
                for (Object e : (Iterable) items) {
                    if (!VocabSyncRepository2.hasId((BelmeRiaWordItemDto) e, targetKey)) {
                        filteredItems.add(e);
                    }
                }

                // The count change is -1 when a match was found and 0 otherwise, even if several
                // items matched.
                return VocabSyncRepository2.updateCollectionCount(wordList, dictionaryId, (List) deleteResult.groups, filteredItems,
                        deletedIndex >= 0 ? -1 : 0);
                        
            default:
                VocabSyncRepository2 repository = (VocabSyncRepository2) this.extra;
                String dictionaryId2 = (String) id;
                BelmeRiaWordListDto wordList2 = (BelmeRiaWordListDto) dto;

                List items2 = wordList2.getItems();
                if (items2 == null) {
                    items2 = Co.r_2.b;
                }

                int indexToDelete = -1;
                int k = 0;
                Iterator it2 = items2.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Object e2 = it2.next();
                    BelmeRiaWordItemDto dtoItem = (BelmeRiaWordItemDto) e2;
                    repository.getClass();
                    if (VocabSyncRepository2.hasId(dtoItem, targetKey)) {
                        indexToDelete = k;
                        break;
                    }
                    k++;
                }

                if (indexToDelete >= 0) {
                    kotlin.Pair removedPair = new kotlin.Pair(indexToDelete, items2.get(indexToDelete));
                    resultMap.put(dictionaryId2, removedPair);
                }

                return VocabSyncRepository2.filterWords(wordList2, new MultiLambda(16, repository, targetKey));
        }
    }
}
