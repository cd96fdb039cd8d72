package com.google.android.apps.cultural.util;

import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.base.Splitter;
import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.MessageMicro;
import com.google.protos.micro.cultural;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MicroProtoBufUtils {
    /**
     * Entries have the form "fully.qualified.ClassName#fieldName", matching the key built in
     * valueToString; a listed field prints only its first four characters followed by "XXXXXXXX".
     */
    private static final ArrayList<String> OBFUSCATE_FIELDS = new ArrayList<>();
    private static final Splitter LINE_SPLITTER = Splitter.on('\n');
    private static final Joiner LINE_JOINER = Joiner.on('\n');

    /**
     * Compares by identity first, then by null, then with Objects.equal for non-messages. Messages
     * of the same class name are compared field by field, recursing into nested messages and into
     * list elements in order, so two separately built but identical messages compare equal.
     */
    public static boolean equal(Object obj1, Object obj2) {
        if (obj1 == obj2) {
            return true;
        }
        if (obj1 == null || obj2 == null) {
            return false;
        }
        if (!(obj1 instanceof MessageMicro) || !(obj2 instanceof MessageMicro)) {
            return Objects.equal(obj1, obj2);
        }
        MessageMicro message1 = (MessageMicro) obj1;
        MessageMicro message2 = (MessageMicro) obj2;
        // Fields are later taken from message1's class and read from message2, which relies on
        // both messages having the same class.
        if (!message1.getClass().getName().equals(message2.getClass().getName())) {
            return false;
        }
        try {
            Iterator<Field> it = getProtoFields(message1).iterator();
            while (true) {
                if (!it.hasNext()) {
                    return true;
                }
                Field field = it.next();
                Object value1 = field.get(message1);
                Object value2 = field.get(message2);
                if (value1 instanceof MessageMicro) {
                    if (!equal(value1, value2)) {
                        return false;
                    }
                } else if (value1 instanceof List) {
                    List list1 = (List) value1;
                    List list2 = (List) value2;
                    if (list1.size() != list2.size()) {
                        return false;
                    }
                    for (int i = 0; i < list1.size(); i++) {
                        if (!equal(list1.get(i), list2.get(i))) {
                            return false;
                        }
                    }
                } else {
                    if (!Objects.equal(value1, value2)) {
                        return false;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return true;
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
            return true;
        }
    }

    /**
     * Folds the field values in getProtoFields order into a 31-based hash that starts at 1. For
     * example, fields holding Integer 5, null and Integer 7 give 1, then 1*31+5=36, then 36
     * unchanged, then 36*31+7=1123. On a reflection failure it returns the hash built so far.
     */
    public static int getHashCode(MessageMicro messageMicro) {
        int hashCode = 1;
        try {
            Iterator<Field> it = getProtoFields(messageMicro).iterator();
            while (true) {
                int previous = hashCode;
                if (!it.hasNext()) {
                    return previous;
                }
                Field field = it.next();
                Object value = field.get(messageMicro);
                // A null field leaves the hash untouched instead of multiplying it by 31. A nested
                // message contributes its own recursive getHashCode, and any other value
                // contributes its hashCode, which for a List is the list's own hash.
                hashCode = value == null ? previous : (value instanceof MessageMicro ? getHashCode((MessageMicro) value) + (previous * 31) : (previous * 31) + value.hashCode());
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return hashCode;
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
            return hashCode;
        }
    }

    /**
     * Output is indented text, for example an Event with eventType 23 prints "Event {", then "
     * eventType:EXHIBIT_START", then "}", each on its own line.
     */
    public static String toString(MessageMicro messageMicro) {
        if (messageMicro == null) {
            return "null";
        }
        StringBuffer stringBuffer = new StringBuffer();
        protoToString(stringBuffer, "", messageMicro.getClass().getSimpleName(), messageMicro);
        return stringBuffer.toString();
    }

    /**
     * Writes prefix plus messageName and " {", then one line or block per printable field, then
     * prefix plus "}". Recursion passes the field name without its underscore as the nested
     * block's header.
     */
    private static void protoToString(StringBuffer stringBuffer, String prefix, String messageName, MessageMicro messageMicro) {
        try {
            stringBuffer.append(prefix);
            stringBuffer.append(messageName);
            stringBuffer.append(" {");
            stringBuffer.append("\n");
            ArrayList<Field> protoFields = getProtoFields(messageMicro);
            int size = protoFields.size();
            int i = 0;
            while (i < size) {
                Field field = protoFields.get(i);
                Object fieldValue = field.get(messageMicro);
                // Each nesting level indents by one more space than its parent.
                String childPrefix = String.valueOf(prefix).concat(" ");
                if (fieldValue instanceof MessageMicro) {
                    // A nested message is printed only when its has-flag is set, so a default
                    // instance held in an unset field is skipped.
                    if (hasFieldValue(messageMicro, field)) {
                        protoToString(stringBuffer, childPrefix, getFieldName(field), (MessageMicro) fieldValue);
                    }
                } else if (fieldValue instanceof List) {
                    // Each list element is printed without any has-flag check: message elements as
                    // nested blocks and other elements as repeated "name:value" lines. An empty
                    // list prints nothing.
                    Iterator it = ((List) fieldValue).iterator();
                    while (it.hasNext()) {
                        Object element = it.next();
                        if (element instanceof MessageMicro) {
                            protoToString(stringBuffer, childPrefix, getFieldName(field), (MessageMicro) element);
                        } else {
                            stringBuffer.append(childPrefix);
                            stringBuffer.append(getFieldName(field));
                            stringBuffer.append(":");
                            valueToString(stringBuffer, messageMicro, getFieldName(field), element);
                            stringBuffer.append("\n");
                        }
                    }
                } else if (hasFieldValue(messageMicro, field)) {
                    stringBuffer.append(childPrefix);
                    stringBuffer.append(getFieldName(field));
                    stringBuffer.append(":");
                    valueToString(stringBuffer, messageMicro, getFieldName(field), fieldValue);
                    stringBuffer.append("\n");
                }
                i++;
            }
            stringBuffer.append(prefix);
            stringBuffer.append("}\n");
        } catch (IllegalAccessException e) {
            String message = String.valueOf(e);
            stringBuffer.append(new StringBuilder(message.length() + 29).append("Unable to print proto buffer ").append(message).toString());
            e.printStackTrace();
        } catch (IllegalArgumentException e2) {
            String message = String.valueOf(e2);
            stringBuffer.append(new StringBuilder(message.length() + 29).append("Unable to print proto buffer ").append(message).toString());
            e2.printStackTrace();
        }
    }

    /**
     * Picks the concrete class's declared fields whose names end in "_", making them accessible
     * for the reflective reads in this class. Superclass fields are not included, and the order is
     * whatever getDeclaredFields returns.
     */
    private static ArrayList<Field> getProtoFields(MessageMicro messageMicro) {
        ArrayList<Field> arrayList = new ArrayList<>();
        for (Field field : messageMicro.getClass().getDeclaredFields()) {
            if (field.getName().endsWith("_")) {
                field.setAccessible(true);
                arrayList.add(field);
            }
        }
        return arrayList;
    }

    /**
     * Drops the trailing underscore, so "eventType_" becomes "eventType"; callers only pass fields
     * from getProtoFields, which all end in "_".
     */
    private static String getFieldName(Field field) {
        String name = field.getName();
        return name.substring(0, name.length() - 1);
    }

    /**
     * Derives the flag name by upper-casing the first letter, dropping the trailing underscore and
     * prefixing "has", so "eventType_" looks up "hasEventType". It returns false when the flag
     * field is missing or cannot be read.
     */
    private static boolean hasFieldValue(MessageMicro messageMicro, Field field) {
        boolean z = false;
        try {
            String name = field.getName();
            char upperCase = Character.toUpperCase(name.charAt(0));
            String rest = String.valueOf(name.substring(1, name.length() - 1));
            Field declaredField = messageMicro.getClass().getDeclaredField(new StringBuilder(String.valueOf(rest).length() + 4).append("has").append(upperCase).append(rest).toString());
            declaredField.setAccessible(true);
            z = ((Boolean) declaredField.get(messageMicro)).booleanValue();
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e2) {
        } catch (NoSuchFieldException e3) {
        }
        return z;
    }

    private static void valueToString(StringBuffer stringBuffer, MessageMicro messageMicro, String fieldName, Object fieldValue) {
        String value;
        if (fieldValue == null) {
            value = "null";
        } else if (fieldValue instanceof ByteStringMicro) {
            // Only the byte count is shown, e.g. a 3-byte value prints as "bytes[3]", so the
            // contents never reach the dump.
            value = new StringBuilder(18).append("bytes[").append(((ByteStringMicro) fieldValue).bytes.length).append("]").toString();
        } else if (fieldValue instanceof Integer) {
            // The symbolic names apply only to the eventType field of cultural.logs.Event. Numbers
            // without a case fall through to default and print in decimal.
            if ((messageMicro instanceof cultural.logs.Event) && fieldName.equals("eventType")) {
                switch (((Integer) fieldValue).intValue()) {
                    case 1:
                        value = "EXHIBIT_ACTIVITY_ON_CREATE_START";
                        break;
                    case 2:
                        value = "EXHIBIT_ACTIVITY_ON_START";
                        break;
                    case 3:
                        value = "EXHIBIT_ACTIVITY_ON_STOP";
                        break;
                    case 4:
                        value = "EXHIBIT_LIST_ACTIVITY_ON_START";
                        break;
                    case 5:
                        value = "EXHIBIT_LIST_ACTIVITY_ON_STOP";
                        break;
                    case 6:
                        value = "PARTNER_OVERVIEW_ACTIVITY_ON_START";
                        break;
                    case 7:
                        value = "PARTNER_OVERVIEW_ACTIVITY_ON_STOP";
                        break;
                    case 8:
                        value = "SETTINGS_ACTIVITY_ON_START";
                        break;
                    case 9:
                        value = "SETTINGS_ACTIVITY_ON_STOP";
                        break;
                    case 10:
                        value = "ACTION_BAR_GALLERY_GRID_ICON_CLICKED";
                        break;
                    case 11:
                        value = "ACTION_BAR_MAP_ICON_CLICKED";
                        break;
                    case 12:
                        value = "STOP_COVER_MAP_CLICKED";
                        break;
                    case 13:
                        value = "STOP_COVER_STREET_VIEW_CLICKED";
                        break;
                    case 14:
                        value = "STOP_COVER_ASSET_THUMBNAIL_CLICKED";
                        break;
                    case 15:
                        value = "GALLERY_GRID_ASSET_THUMBNAIL_CLICKED";
                        break;
                    case 16:
                        value = "GALLERY_GRID_STOP_CLICKED";
                        break;
                    case 17:
                        value = "ASSET_VIEWER_ASSET_CLICKED";
                        break;
                    case 18:
                        value = "ASSET_VIEWER_STREET_VIEW_CLICKED";
                        break;
                    case 19:
                        value = "STOP_COVER_SWIPE";
                        break;
                    case 20:
                        value = "ASSET_VIEWER_SWIPE";
                        break;
                    case 21:
                        value = "ASSET_VIEWER_START";
                        break;
                    case 22:
                        value = "ASSET_VIEWER_STOP";
                        break;
                    case 23:
                        value = "EXHIBIT_START";
                        break;
                    case 24:
                        value = "EXHIBIT_STOP";
                        break;
                    case 25:
                        value = "ASSET_VIEWER_AUDIO_START";
                        break;
                    case 26:
                        value = "ASSET_VIEWER_AUDIO_STOP";
                        break;
                    case 27:
                        value = "TOUR_COVER_START";
                        break;
                    case 28:
                        value = "TOUR_COVER_STOP";
                        break;
                    case 29:
                        value = "SHARE_APPLICATION";
                        break;
                    case 30:
                        value = "SHARE_EXHIBITION";
                        break;
                    case 31:
                        value = "SHARE_ASSET";
                        break;
                    case 32:
                        value = "EXHIBIT_COVER_START_TOUR_BUTTON_CLICK";
                        break;
                    case 33:
                        value = "EXHIBIT_COVER_STOP_ITEM_CLICK";
                        break;
                    case 34:
                        value = "EXHIBIT_COVER_MAP_ITEM_CLICK";
                        break;
                    case 35:
                        value = "EXHIBIT_COVER_DIRECTION_CLICKED";
                        break;
                    case 36:
                        value = "OVERVIEW_MAP_MARKER_CLICKED";
                        break;
                    case 37:
                        value = "OVERVIEW_MAP_PANNED";
                        break;
                    case 38:
                        value = "OVERVIEW_MAP_TOUR_MANUALLY_ADDED";
                        break;
                    case 39:
                        value = "OVERVIEW_MAP_SEARCH_VIEWPORT";
                        break;
                    case 40:
                        value = "OVERVIEW_MAP_SEARCH_WITH_QUERY";
                        break;
                    case 41:
                        value = "OVERVIEW_MAP_EXHIBIT_SCROLL";
                        break;
                    case 42:
                        value = "OVERVIEW_MAP_LOAD_MORE";
                        break;
                    case 43:
                        value = "EXHIBIT_LIST_SEARCH_WITH_QUERY";
                        break;
                    case 44:
                        value = "EXHIBIT_LIST_SEARCH_CURRENT_LOCATION";
                        break;
                    case 45:
                        value = "ACTION_BAR_MY_EXHIBITS_CLICKED";
                        break;
                    default:
                        value = Integer.toString(((Integer) fieldValue).intValue());
                        break;
                }
            } else {
                value = fieldValue.toString();
            }
        } else {
            value = fieldValue.toString();
        }
        // The key is the class's full name, "#" and the field name. A listed value "123456789"
        // prints as "1234XXXXXXXX", and a value shorter than four characters is kept whole before
        // the mask.
        if (OBFUSCATE_FIELDS.contains(new StringBuilder(String.valueOf(messageMicro.getClass().getName()).length() + 1 + String.valueOf(fieldName).length()).append(messageMicro.getClass().getName()).append("#").append(fieldName).toString())) {
            stringBuffer.append(value.substring(0, Math.min(4, value.length())));
            stringBuffer.append("XXXXXXXX");
            return;
        }
        stringBuffer.append(value);
    }
}
