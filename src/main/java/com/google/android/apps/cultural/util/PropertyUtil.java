/*
 * Looks up single typed values (identifier, link, text, location, date, boolean) in a metadata
 * property list by schema key hash and turns them into display strings. Each single-value getter
 * goes through findPropertyByHash with a fixed type code, so the first property whose hash and
 * type both match is used and later ones are ignored. getDisplayHtml instead switches on the
 * property's own type, and the public function and predicate wrap it for Guava collection filters.
 * Misses are reported as null, "", false or -1, depending on the getter.
 */
package com.google.android.apps.cultural.util;

import android.text.TextUtils;

import com.google.android.apps.cultural.imported.ExhibitSchema;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.protos.micro.cultural.Exhibit;
import com.google.protos.micro.cultural.LinkValue;
import com.google.protos.micro.cultural.LocationValue;
import com.google.protos.micro.cultural.Metadata;
import com.google.protos.micro.cultural.Property;
import com.google.protos.micro.cultural.TextValue;

import java.util.LinkedList;
import java.util.List;

/**
 * Utility class for extracting values from exhibit.property objects.
 */
public final class PropertyUtil {

  /** Returns the first property with the given hash and type; a type of -1 matches any type. */
  private static Property findPropertyByHash(Metadata metadata, int type, long schemaKeyHash) {
    if (metadata != null) {
      for (Property property : metadata.property_) {
        if (property.schemaKeyHash_ == schemaKeyHash) {
          // A hash match with the wrong type does not end the scan, so a later property with the
          // same hash and the right type can still be returned.
          if (-1 != type) {
            if (property.type_ == type) {
              return property;
            }
          } else {
            return property;
          }
        }
      }
    }
    return null;
  }

  public static List<Property> getPropertyListByHash(Metadata metadata, long schemaKeyHash) {
    // A null metadata gives null, but metadata with no matches gives an empty list, so callers
    // must handle both; matches keep their original order.
    if (metadata == null) {
      return null;
    } else {
      List<Property> properties = new LinkedList<>();
      for (Property property : metadata.property_) {
        if (property.schemaKeyHash_ == schemaKeyHash) {
          properties.add(property);
        }
      }
      return properties;
    }
  }

  public static String getExhibitHash(Exhibit exhibit) {
    // Reads the version hash as an identifier (type 4), so this is null when absent; a null
    // exhibit throws here.
    return getIdentifier(exhibit.metadata_, ExhibitSchema.EXHIBIT_VERSION_HASH_HASH);
  }

  public static String getExhibitZipUrl(Exhibit exhibit) {
    // Type 5 is a link property.
    Property property = findPropertyByHash(exhibit.metadata_, 5,
        ExhibitSchema.MOBILE_EXHIBIT_ZIP_URL_HASH);
    String url = null;
    if (property != null) {
      // Only the first link entry is read, and a missing property or entry becomes "" instead of
      // null.
      if (property.hasLink && property.link_.entry_.size() != 0) {
        LinkValue linkValue = property.link_;
        LinkValue.Entry entry = linkValue.getEntry(0);
        url = entry.url_;
      }
    }
    return Strings.nullToEmpty(url);
  }

  /**
   * Reads the size of the exhibit's zip file from its metadata, if present.
   *
   * <p>Returns -1 if the metadata field is missing or in an invalid format.
   */
  public static int getExhibitZipSizeInBytes(Exhibit exhibit) {
    // The size is stored as the text of the same link entry that holds the zip URL.
    Property property = findPropertyByHash(
        exhibit.metadata_, 5, ExhibitSchema.MOBILE_EXHIBIT_ZIP_URL_HASH);
    if (property == null || !property.hasLink || property.link_.entry_.size() == 0) {
      return -1;
    }

    try {
      LinkValue linkValue = property.link_;
      LinkValue.Entry entry = linkValue.getEntry(0);

      // Integer.parseInt also throws NumberFormatException for a null string or a value past
      // Integer.MAX_VALUE, so "2048" gives 2048 while null, "2 KB" or "3000000000" all fall
      // through to -1.
      return Integer.parseInt(entry.str_);
    } catch (NumberFormatException e) {}

    return -1;
  }

  public static String getTextHtml(Metadata metaData, long schemaKeyHash) {
    Property desc = findPropertyByHash(metaData, 1, schemaKeyHash);
    return getTextFromTextValue(desc == null ? null : desc.text_);
  }

  public static LocationValue getLocationValue(Metadata metaData, long schemaKeyHash) {
    Property location = findPropertyByHash(metaData, 2, schemaKeyHash);
    return location == null ? null : location.location_;
  }

  public static String getDateAsHtml(Metadata metaData, long schemaKeyHash) {
    Property date = findPropertyByHash(metaData, 3, schemaKeyHash);
    // A missing property gives "", but a date property with neither display text nor a date string
    // gives null from getDisplayDateHtml.
    return date == null ? "" : getDisplayDateHtml(date);
  }

  public static boolean getBooleanValue(Metadata metaData, long schemaKeyHash) {
    Property prop = findPropertyByHash(metaData, 6, schemaKeyHash);
    return prop != null && prop.boolean_ != null ? prop.boolean_.value_ : false;
  }

  /** Returns the identifier for the given schema key hash. */
  public static String getIdentifier(Metadata metaData, long schemaKeyHash) {
    Property prop = findPropertyByHash(metaData, 4, schemaKeyHash);
    // Without hasIdentifier, a type-4 property still yields null.
    return prop != null && prop.hasIdentifier ? prop.identifier_.str_ : null;
  }

  public static final Function<Property, String> GET_DISPLAY_HTML_FUNCTION =
      new Function<Property, String>() {
        @Override
        public String apply(Property property) {
          return getDisplayHtml(property);
        }
      };

  private static Predicate<String> IS_STRING_NULL_OR_EMPTY = new Predicate<String>() {

    @Override
    public boolean apply(String input) {
      return Strings.isNullOrEmpty(input);
    }
  };
  /**
   * True when getDisplayHtml yields null or "", which covers unhandled types, missing fields and a
   * caught NullPointerException.
   */
  public static final Predicate<Property> IS_DISPLAY_HTML_NULL_OR_EMPTY = Predicates.compose(
      IS_STRING_NULL_OR_EMPTY, GET_DISPLAY_HTML_FUNCTION);

  public static String getTextFromTextValue(TextValue textValue) {
    // Only the first entry is read; null or empty input gives "".
    return textValue != null && textValue.getEntryCount() > 0 ?
        textValue.entry_.get(0).str_ : "";
  }

  /** Returns true if the property has an HTML text caption. */
  public static boolean hasHtmlText(Metadata metadata, long schemaKeyHash) {
    return !TextUtils.isEmpty(getTextHtml(metadata, schemaKeyHash));
  }

  /**
   * Gets an HTML String of a property based on the property's type. Does not
   * throw any exceptions, but will return null on any error.
   */
  public static String getDisplayHtml(Property property) {
    String returnValue = null;
    try {
      // Types not listed here, such as the boolean type 6, leave returnValue null.
      switch (property.type_) {
        case 4: // identifier
          if (property.hasIdentifier && property.identifier_.hasStr) {
            returnValue = property.identifier_.str_;
          }
          break;
        case 3: // date
          returnValue = getDisplayDateHtml(property);
          break;
        case 5: // link
          if (property.hasLink && property.link_.entry_.size() != 0
              && property.link_.getEntry(0).hasUrl) {
            LinkValue.Entry entry = property.link_.getEntry(0);
            // With no link text the URL doubles as the label, so url "u" gives <a href="u">u</a>;
            // the strings are inserted as they are.
            String label = entry.hasStr ? entry.str_ : entry.url_;
            returnValue = "<a href=\"" + entry.url_ + "\">" + label + "</a>";
          }
          break;
        case 2: // location
          if (property.hasLocation && property.location_.hasPlaceName
              && property.location_.placeName_.getEntryCount() != 0
              && property.location_.placeName_.getEntry(0).hasStr) {
            returnValue = property.location_.placeName_.getEntry(0).str_;
          }
          break;
        case 1: // text
          if (property.hasText
              && property.text_.getEntryCount() != 0
              && property.text_.getEntry(0).hasStr) {
            returnValue = property.text_.getEntry(0).str_;
          }
          break;
      }
    } catch (NullPointerException npe){
      // If we get a NPE from calling one of the has methods on a proto buf object,
      // we treat this property as if it couldn't be parsed
    }
    return returnValue;
  }

  private static String getDisplayDateHtml(Property property) {
    if (property.hasDate) {
      // Display text wins over the raw date string when both are set.
      if (property.date_.hasDisplayText) {
        return getTextFromTextValue(property.date_.displayText_);
      } else if (property.date_.hasDateStr) {
        return property.date_.dateStr_;
      }
    }
    return null;
  }
}
