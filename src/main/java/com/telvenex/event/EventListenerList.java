package com.telvenex.event;

import java.util.EventListener;

/**
 * Listener registry kept as flat pairs: getListenerList() gives [Class, listener, Class, listener, ...]
 * in the order they were added. Each change builds a new array, so a dispatch loop over the array it
 * got is not disturbed by listeners added or removed meanwhile.
 */
public class EventListenerList {

    private Object[] listenerList = new Object[0];

    public Object[] getListenerList() {
        return listenerList;
    }

    public synchronized <T extends EventListener> void add(Class<T> t, T l) {
        if (l == null) {
            return;
        }
        Object[] list = new Object[listenerList.length + 2];
        System.arraycopy(listenerList, 0, list, 0, listenerList.length);
        list[listenerList.length] = t;
        list[listenerList.length + 1] = l;
        listenerList = list;
    }

    /**
     * Removes the last pair registered with this class and listener, if any.
     */
    public synchronized <T extends EventListener> void remove(Class<T> t, T l) {
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            if (listenerList[i] == t && listenerList[i + 1].equals(l)) {
                Object[] list = new Object[listenerList.length - 2];
                System.arraycopy(listenerList, 0, list, 0, i);
                System.arraycopy(listenerList, i + 2, list, i, listenerList.length - i - 2);
                listenerList = list;
                return;
            }
        }
    }
}
