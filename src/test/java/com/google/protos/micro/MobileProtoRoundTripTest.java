/*
 * Checks that the micro protobuf messages of the MobileClient service come back the same after
 * being written and read. One test serializes a request built through MobileServiceRequests,
 * appends unknown fields and compares the bytes. The other assembles a response by hand from tags
 * and payloads, decodes it, checks the fields and checks the bytes it writes back. The private
 * helpers build the raw byte arrays that both tests compare.
 */
package com.google.protos.micro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.apps.cultural.network.MobileServiceRequests;
import com.google.protobuf.micro.ByteStringMicro;
import com.google.protos.micro.cultural.logs;
import com.google.protos.micro.cultural.mobile;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** Writes and reads back the envelopes the app exchanges with the MobileClient service. */
public class MobileProtoRoundTripTest {

  @Test
  public void requestBuiltByTheAppReadsBackUnchangedAndSkipsUnknownFields() throws Exception {
    mobile.MobileRequest.RequestBody body = MobileServiceRequests.forGetExhibitList(
        "Café", new byte[] {1, 2, 3}, 20, Arrays.asList(-1, 4));
    body.setLog(new mobile.LogRequest()
        .addLog(new logs.MobileClientLog()
            .setDevice(new logs.MobileClientLog.Device().setModel("Pixel").setRoaming(true))
            .addEvent(new logs.Event().setTimestampMs(1500000000000L).setEventType(3))
            .addEvent(new logs.Event().setExhibitId("ex-1").setLatency(-20)))
        .addLog(new logs.MobileClientLog()
            .setApplication(new logs.MobileClientLog.Application().setVersionCode(42L))));
    mobile.MobileRequest request = new mobile.MobileRequest()
        .setHeader(new mobile.RequestHeader()
            .setDevice(new mobile.Device().setLocale("fr_FR").setScreenWidth(1080))
            .setApplication(new mobile.Application().setInstallId("install").setUseExhibitZip(true)))
        .setBody(body);
    // These bytes are the expected output; nothing from the field-2000 data appended below may
    // appear when the parsed copy is written again.
    byte[] bytes = request.toByteArray();

    // Field 2000 in every wire type: varint, fixed64, length-delimited, group, fixed32.
    byte[] unknown = concat(bytes(0x80, 0x7D, 0x96, 0x01),
        bytes(0x81, 0x7D, 1, 2, 3, 4, 5, 6, 7, 8),
        bytes(0x82, 0x7D, 2, 'h', 'i'),
        bytes(0x83, 0x7D, 0x08, 0x01, 0x84, 0x7D),
        bytes(0x85, 0x7D, 1, 2, 3, 4));
    mobile.MobileRequest parsed = new mobile.MobileRequest();
    parsed.mergeFrom(concat(bytes, unknown));

    // Equal arrays show that every known field decoded to the same value and that none of the five
    // unknown fields was kept for output.
    assertArrayEquals(bytes, parsed.toByteArray());
  }

  /**
   * The asset's tag 0xC1 0x01 is the varint 193, which is field 24 shifted left three bits, plus
   * wire type 1. It is followed by the eight little-endian bytes of the double.
   */
  @Test
  public void responseReadsTheWireFormatAndWritesItBack() throws Exception {
    // Asset: id "a1", audioLength (field 24, fixed64) -2.5.
    byte[] asset = concat(field(0x0A, "a1".getBytes(StandardCharsets.UTF_8)),
        bytes(0xC1, 0x01, 0, 0, 0, 0, 0, 0, 0x04, 0xC0));
    // A negative int32 is written sign-extended to 64 bits, so -3 takes ten varint bytes ending in
    // 0x01.
    byte[] list = concat(
        bytes(0x08, 0xFD, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01), // responseCode -3
        field(0x12, field(0x12, asset)),
        field(0x12, new byte[0]),
        field(0x32, "Zürich".getBytes(StandardCharsets.UTF_8)),
        field(0x4A, bytes(7, 8, 9)));
    // The header is field 1, and its field 3 varint 2 is globalResponseCode. The body is field 2
    // and holds the list as its field 1. These are the parsed bytes without the field-15 entry.
    byte[] response = concat(field(0x0A, bytes(0x18, 0x02)), field(0x12, field(0x0A, list)));

    mobile.MobileResponse parsed = new mobile.MobileResponse();
    // An unknown field 15 in the list response is skipped.
    parsed.mergeFrom(concat(field(0x0A, bytes(0x18, 0x02)),
        field(0x12, field(0x0A, concat(list, field(0x7A, bytes(1, 2)))))));

    assertEquals(2, parsed.header_.globalResponseCode_);
    mobile.GetExhibitListResponse listResponse = parsed.body_.getExhibitList_;
    assertEquals(-3, listResponse.responseCode_);
    assertEquals(2, listResponse.exhibitWithResources_.size());
    cultural.Asset parsedAsset = listResponse.exhibitWithResources_.get(0).asset_.get(0);
    assertEquals("a1", parsedAsset.id_);
    assertEquals(-2.5, parsedAsset.audioLength_, 0);
    assertEquals(0, listResponse.exhibitWithResources_.get(1).asset_.size());
    assertEquals("Zürich", listResponse.placeName_);
    assertEquals(ByteStringMicro.copyFrom(bytes(7, 8, 9)), listResponse.nextToken_);
    // Matching `response` shows that the field-15 bytes were skipped and not kept.
    assertArrayEquals(response, parsed.toByteArray());

    cultural.TextValue caption = new cultural.TextValue();
    // Both entries are field 1, so repeated entries are appended in wire order and index 1 holds
    // "b".
    caption.mergeFrom(concat(field(0x0A, field(0x0A, bytes('a'))), field(0x0A, field(0x0A, bytes('b')))));
    assertEquals("b", caption.getEntry(1).str_);
  }

  private static byte[] bytes(int... values) {
    byte[] result = new byte[values.length];
    for (int i = 0; i < values.length; i++) {
      // The cast keeps the low eight bits, so values from 0x80 to 0xFF can be passed as ints.
      result[i] = (byte) values[i];
    }
    return result;
  }

  /** A length-delimited field whose tag and length fit one byte each. */
  private static byte[] field(int tag, byte[] payload) {
    // Tag and length each take one byte only when they are below 128. A longer payload would get a
    // wrong length byte.
    return concat(bytes(tag, payload.length), payload);
  }

  private static byte[] concat(byte[]... parts) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (byte[] part : parts) {
      // ByteArrayOutputStream.write with an offset and length throws no IOException, so concat
      // needs no throws clause.
      out.write(part, 0, part.length);
    }
    return out.toByteArray();
  }
}
