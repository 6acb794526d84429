/*
 * Holds a protobuf file descriptor stored as Base64 text and turns it into both the ScalaPB and
 * the Java descriptor forms, each built lazily on first use. The Base64 chunks are joined and
 * decoded once into ProtoBytes. Each descriptor form parses those same bytes and links them
 * against the matching descriptor of every dependency file, so those dependencies are resolved
 * first. The descriptor method returns the Java form, and messagesCompanions exposes the single
 * generated message companion that belongs to this file.
 */
package com.cyvovel.mia.entities

object ArNetworkProto extends _root_.scalapb.GeneratedFileObject {
  /**
   * The scalaDescriptor method maps each entry to its own scalaDescriptor in this order, so
   * forcing it also forces every dependency's descriptor.
   */
  lazy val dependencies: Seq[_root_.scalapb.GeneratedFileObject] = Seq(
    scalapb.options.ScalapbProto,
    com.cyvovel.mia.entities.CoreMobileDOMProto
  )
  /**
   * Holds one companion only, so any message defined by these bytes but not listed here is not
   * reachable through this object.
   */
  lazy val messagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq(
    com.cyvovel.mia.entities.ArEntityMessageWrapper
  )
  /**
   * Because it is lazy, decoding runs only when a descriptor is first needed. The chunks are
   * concatenated with mkString before decoding, so how the text is split across lines does not
   * affect the bytes.
   */
  private lazy val ProtoBytes: Array[Byte] =
      _root_.scalapb.Encoding.fromBase64(Seq(
  """Cg9Bck5ldHdvcmsucHJvdG8aFXNjYWxhcGIvc2NhbGFwYi5wcm90bxoTQ29yZU1vYmlsZURPTS5wcm90byLDDQoWQXJFbnRpd
  HlNZXNzYWdlV3JhcHBlchI7Cg5lbnRpdHlDYXRlZ29yeRgBIAIoCUIT4j8QEg5lbnRpdHlDYXRlZ29yeVIOZW50aXR5Q2F0ZWdvc
  nkSKgoFcm9ib3QYAiABKAsyBi5Sb2JvdEIK4j8HEgVyb2JvdEgAUgVyb2JvdBIiCgNqb2IYAyABKAsyBC5Kb2JCCOI/BRIDam9iS
  ABSA2pvYhI+Cgpqb2JTZWdtZW50GAQgASgLMgsuSm9iU2VnbWVudEIP4j8MEgpqb2JTZWdtZW50SABSCmpvYlNlZ21lbnQSJgoEZ
  29hbBgFIAEoCzIFLkdvYWxCCeI/BhIEZ29hbEgAUgRnb2FsEk4KDmRhdGFTdG9yZVZhbHVlGAYgASgLMg8uRGF0YVN0b3JlVmFsd
  WVCE+I/EBIOZGF0YVN0b3JlVmFsdWVIAFIOZGF0YVN0b3JlVmFsdWUSagoVZGF0YVN0b3JlVmFsdWVIaXN0b3J5GAcgASgLMhYuR
  GF0YVN0b3JlVmFsdWVIaXN0b3J5QhriPxcSFWRhdGFTdG9yZVZhbHVlSGlzdG9yeUgAUhVkYXRhU3RvcmVWYWx1ZUhpc3RvcnkSi
  gEKHWRhdGFTdG9yZVZhbHVlSGlzdG9yeUludGVybmFsGAggASgLMh4uRGF0YVN0b3JlVmFsdWVIaXN0b3J5SW50ZXJuYWxCIuI/H
  xIdZGF0YVN0b3JlVmFsdWVIaXN0b3J5SW50ZXJuYWxIAFIdZGF0YVN0b3JlVmFsdWVIaXN0b3J5SW50ZXJuYWwSSgoNZGF0YVN0b
  3JlSXRlbRgJIAEoCzIOLkRhdGFTdG9yZUl0ZW1CEuI/DxINZGF0YVN0b3JlSXRlbUgAUg1kYXRhU3RvcmVJdGVtEkoKDXBpY2t1c
  ERyb3BvZmYYCiABKAsyDi5QaWNrdXBEcm9wb2ZmQhLiPw8SDXBpY2t1cERyb3BvZmZIAFINcGlja3VwRHJvcG9mZhJeChJzdWJzY
  3JpcHRpb25Db25maWcYCyABKAsyEy5TdWJzY3JpcHRpb25Db25maWdCF+I/FBISc3Vic2NyaXB0aW9uQ29uZmlnSABSEnN1YnNjc
  mlwdGlvbkNvbmZpZxI6Cglqb2JDYW5jZWwYDCABKAsyCi5Kb2JDYW5jZWxCDuI/CxIJam9iQ2FuY2VsSABSCWpvYkNhbmNlbBI+C
  gpqb2JSZXF1ZXN0GA0gASgLMgsuSm9iUmVxdWVzdEIP4j8MEgpqb2JSZXF1ZXN0SABSCmpvYlJlcXVlc3QSMgoHcGF5bG9hZBgOI
  AEoCzIILlBheWxvYWRCDOI/CRIHcGF5bG9hZEgAUgdwYXlsb2FkEi4KBnBpY2t1cBgPIAEoCzIHLlBpY2t1cEIL4j8IEgZwaWNrd
  XBIAFIGcGlja3VwEjIKB2Ryb3BvZmYYECABKAsyCC5Ecm9wb2ZmQgziPwkSB2Ryb3BvZmZIAFIHZHJvcG9mZhJWChBqb2JTZWdtZ
  W50TW9kaWZ5GBEgASgLMhEuSm9iU2VnbWVudE1vZGlmeUIV4j8SEhBqb2JTZWdtZW50TW9kaWZ5SABSEGpvYlNlZ21lbnRNb2RpZ
  nkSPgoKcm9ib3RGYXVsdBgSIAEoCzILLlJvYm90RmF1bHRCD+I/DBIKcm9ib3RGYXVsdEgAUgpyb2JvdEZhdWx0EmIKE2RhdGFTd
  G9yZVZhbHVlUXVlcnkYFCABKAsyFC5EYXRhU3RvcmVWYWx1ZVF1ZXJ5QhjiPxUSE2RhdGFTdG9yZVZhbHVlUXVlcnlIAFITZGF0Y
  VN0b3JlVmFsdWVRdWVyeRJiChN3YWl0VGFza0NhbmNlbFF1ZXJ5GBUgASgLMhQuV2FpdFRhc2tDYW5jZWxRdWVyeUIY4j8VEhN3Y
  Wl0VGFza0NhbmNlbFF1ZXJ5SABSE3dhaXRUYXNrQ2FuY2VsUXVlcnkSXgoSd2FpdFRhc2tTdGF0ZVF1ZXJ5GBYgASgLMhMuV2Fpd
  FRhc2tTdGF0ZVF1ZXJ5QhfiPxQSEndhaXRUYXNrU3RhdGVRdWVyeUgAUhJ3YWl0VGFza1N0YXRlUXVlcnkSQgoLbGljZW5zZUluZ
  m8YFyABKAsyDC5MaWNlbnNlSW5mb0IQ4j8NEgtsaWNlbnNlSW5mb0gAUgtsaWNlbnNlSW5mbxI2CghzZW5kVGV4dBgYIAEoCzIJL
  lNlbmRUZXh0Qg3iPwoSCHNlbmRUZXh0SABSCHNlbmRUZXh0OhLiPw8KDVdyYXBwZWRFbnRpdHlCDwoNbWVzc2FnZUVudGl0eUJD4
  j9AChRjb20ub2F0Lm1pYS5lbnRpdGllcxABGiRjb20ub2F0Lm1pYS5uZXR3b3JraW5nLldyYXBwZWRFbnRpdHkoAQ=="""
      ).mkString)
  lazy val scalaDescriptor: _root_.scalapb.descriptors.FileDescriptor = {
    // Parses with ScalaPB's own descriptor classes, which are separate from the Java parse below
    // even though both read the same bytes.
    val scalaProto = com.google.protobuf.descriptor.FileDescriptorProto.parseFrom(ProtoBytes)
    _root_.scalapb.descriptors.FileDescriptor.buildFrom(scalaProto, dependencies.map(_.scalaDescriptor))
  }
  lazy val javaDescriptor: com.google.protobuf.Descriptors.FileDescriptor = {
    val javaProto = com.google.protobuf.DescriptorProtos.FileDescriptorProto.parseFrom(ProtoBytes)
    // Lists the same two files as dependencies, in the same order. Java's buildFrom throws if an
    // import in the bytes cannot be resolved among them.
    com.google.protobuf.Descriptors.FileDescriptor.buildFrom(javaProto, Array(
      scalapb.options.ScalapbProto.javaDescriptor,
      com.cyvovel.mia.entities.CoreMobileDOMProto.javaDescriptor
    ))
  }
  /**
   * Returns the lazily built Java descriptor, so the first call pays the parse and build cost.
   */
  def descriptor: com.google.protobuf.Descriptors.FileDescriptor = javaDescriptor
}
