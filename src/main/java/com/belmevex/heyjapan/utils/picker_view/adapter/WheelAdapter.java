package com.belmevex.heyjapan.utils.picker_view.adapter;

/**
 * Supplies wheel items. Indexes run from 0 to getItemsCount() minus one.
 */
public interface WheelAdapter<T> {

    /**
     * Обеспечение итемов в списке
     *
     * @param index индекс из итемов
     * @return элемент
     */
    T getItem(int index);


    /**
     * Get the items in the list
     *
     * @return размер списка
     */
    int getItemsCount();


    /**
     * Get the index of characters
     *
     * @param o item
     * @return index
     */
    int indexOf(T o);
}
