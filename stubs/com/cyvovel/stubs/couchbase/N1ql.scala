// Stand-in for the Couchbase query service: a small N1QL interpreter that knows only the statement
// shapes iq-core sends. CREATE [PRIMARY] INDEX is accepted and does nothing; SELECT takes projections
// (`b`.*, a path such as upd.millis, ENCODED_SIZE(alias)) with optional AS, FROM one bucket [AS alias],
// WHERE conditions `path = value` (positional $1, named $name or a quoted literal) or
// `path IS NOT MISSING` joined by AND, and ORDER BY one path ASC|DESC, evaluated on the given documents.
package com.cyvovel.stubs.couchbase

import java.nio.charset.StandardCharsets.UTF_8

object N1ql {
  class N1qlError(val code: Int, msg: String) extends Exception(msg)
  private def syntax(msg: String) = new N1qlError(3000, s"syntax error - $msg")

  sealed trait Tok
  case class Word(s: String, quoted: Boolean) extends Tok
  case class Param(name: String) extends Tok
  case class Str(s: String) extends Tok
  case class Sym(c: Char) extends Tok

  sealed trait Proj
  case class All(alias: String) extends Proj
  case class PathProj(path: List[String], as: Option[String]) extends Proj
  case class EncodedSize(alias: String, as: Option[String]) extends Proj

  sealed trait Cond
  case class Eq(path: List[String], value: Tok) extends Cond
  case class NotMissing(path: List[String]) extends Cond

  def tokens(s: String): List[Tok] = {
    val out = List.newBuilder[Tok]
    def wordEnd(from: Int) = { var j = from; while (j < s.length && (s(j).isLetterOrDigit || s(j) == '_')) j += 1; j }
    var i = 0
    while (i < s.length) {
      val c = s(i)
      if (c.isWhitespace || c == ';') i += 1
      else if (c == '`') {
        val j = s.indexOf('`', i + 1)
        if (j < 0) throw syntax("unterminated identifier")
        out += Word(s.substring(i + 1, j), quoted = true); i = j + 1
      } else if (c == '\'' || c == '"') {
        // a doubled quote stands for one quote, a backslash takes the next character as it is
        val b = new StringBuilder
        var j = i + 1
        var open = true
        while (open) {
          if (j >= s.length) throw syntax("unterminated string")
          val d = s(j)
          if (d == '\\' && j + 1 < s.length) { b += s(j + 1); j += 2 }
          else if (d == c && j + 1 < s.length && s(j + 1) == c) { b += c; j += 2 }
          else if (d == c) { open = false; j += 1 }
          else { b += d; j += 1 }
        }
        out += Str(b.toString); i = j
      } else if (c == '$') { val j = wordEnd(i + 1); out += Param(s.substring(i + 1, j)); i = j }
      else if (c.isLetterOrDigit || c == '_') { val j = wordEnd(i); out += Word(s.substring(i, j), quoted = false); i = j }
      else { out += Sym(c); i += 1 }
    }
    out.result()
  }

  private class Parser(var ts: List[Tok]) {
    def kw(k: String): Boolean = ts match {
      case Word(w, false) :: rest if w.equalsIgnoreCase(k) => ts = rest; true
      case _ => false
    }
    def expect(k: String): Unit = if (!kw(k)) throw syntax(s"$k expected near ${ts.headOption.getOrElse("end")}")
    def sym(c: Char): Boolean = ts match {
      case Sym(`c`) :: rest => ts = rest; true
      case _ => false
    }
    def ident(): String = ts match {
      case Word(w, _) :: rest => ts = rest; w
      case t => throw syntax(s"identifier expected near ${t.headOption.getOrElse("end")}")
    }
    def path(): List[String] = { val h = ident(); if (sym('.')) h :: path() else List(h) }
    def as(): Option[String] = if (kw("AS")) Some(ident()) else None
    def proj(): Proj = ts match {
      case Word(f, false) :: Sym('(') :: Word(a, _) :: Sym(')') :: rest if f.equalsIgnoreCase("ENCODED_SIZE") =>
        ts = rest; EncodedSize(a, as())
      case Word(a, _) :: Sym('.') :: Sym('*') :: rest => ts = rest; All(a)
      case _ => PathProj(path(), as())
    }
    def cond(): Cond = {
      val p = path()
      if (kw("IS")) { expect("NOT"); expect("MISSING"); NotMissing(p) }
      else if (sym('=')) ts match {
        case (v @ (Param(_) | Str(_))) :: rest => ts = rest; Eq(p, v)
        case _ => throw syntax("parameter or string expected after =")
      } else throw syntax("= or IS NOT MISSING expected")
    }
    def list[T](one: => T, sep: => Boolean): List[T] = { val h = one; if (sep) h :: list(one, sep) else List(h) }
  }

  /**
   * Runs one statement. `args` holds positional values under "1", "2", ... and named ones under their
   * name without `$`; `docs` gives the (id, document) pairs of a bucket, None for an unknown bucket.
   */
  def run(stmt: String, args: Map[String, ujson.Value], docs: String => Option[Iterable[(String, ujson.Value)]]): Seq[ujson.Value] = {
    val p = new Parser(tokens(stmt))
    if (p.kw("CREATE")) return Nil
    p.expect("SELECT")
    val proj = p.list(p.proj(), p.sym(','))
    p.expect("FROM")
    val keyspace = p.ident()
    val alias = p.as().getOrElse(keyspace)
    val where = if (p.kw("WHERE")) p.list(p.cond(), p.kw("AND")) else Nil
    val order = if (p.kw("ORDER")) {
      p.expect("BY")
      val o = p.path()
      Some((o, if (p.kw("DESC")) false else { p.kw("ASC"); true }))
    } else None
    if (p.ts.nonEmpty) throw syntax(s"unexpected ${p.ts.head}")

    def get(doc: ujson.Value, path: List[String]): Option[ujson.Value] =
      (if (path.head == alias) path.tail else path).foldLeft(Option(doc)) {
        case (Some(o: ujson.Obj), k) => o.value.get(k)
        case _ => None
      }
    def value(t: Tok): ujson.Value = t match {
      case Str(s) => ujson.Str(s)
      case Param(n) => args.getOrElse(n, throw new N1qlError(5010, s"No value for parameter $$$n"))
      case _ => throw syntax(t.toString)
    }
    val conds = where.map {
      // A row whose path holds JSON null is kept here when the compared value is null too, since
      // ujson values are compared for plain equality, whereas in N1QL a comparison with NULL
      // yields NULL and the row is dropped.
      case Eq(path, t) => val v = value(t); (d: ujson.Value) => get(d, path).contains(v)
      case NotMissing(path) => (d: ujson.Value) => get(d, path).isDefined
    }
    val all = docs(keyspace).getOrElse(throw new N1qlError(12003, s"Keyspace not found: $keyspace")).map(_._2)
    val selected = all.filter(d => conds.forall(_(d))).toSeq
    val sorted = order.fold(selected) { case (path, asc) =>
      selected.sortWith((a, b) => compare(get(a, path), get(b, path)) * (if (asc) 1 else -1) < 0)
    }
    sorted.map { d =>
      val row = ujson.Obj()
      proj.foreach {
        case All(_) => d match { case o: ujson.Obj => row.value ++= o.value; case _ => }
        case PathProj(path, as) => get(d, path).foreach(row(as.getOrElse(path.last)) = _)
        // An unaliased ENCODED_SIZE is always named "$1" in this stub, whatever its place in the
        // projection list, whereas the query service gives each unnamed expression its own $n
        // name.
        case EncodedSize(_, as) => row(as.getOrElse("$1")) = ujson.write(d).getBytes(UTF_8).length
      }
      row
    }
  }

  // N1QL collation: missing < null < false < true < numbers < strings < arrays < objects
  def compare(a: Option[ujson.Value], b: Option[ujson.Value]): Int = (a, b) match {
    case (None, None) => 0
    case (None, _) => -1
    case (_, None) => 1
    case (Some(x), Some(y)) =>
      def rank(v: ujson.Value) = v match {
        case ujson.Null => 0; case ujson.False => 1; case ujson.True => 2; case _: ujson.Num => 3
        case _: ujson.Str => 4; case _: ujson.Arr => 5; case _: ujson.Obj => 6
      }
      (x, y) match {
        case (ujson.Num(m), ujson.Num(n)) => m.compare(n)
        case (ujson.Str(m), ujson.Str(n)) => m.compare(n)
        case (m: ujson.Arr, n: ujson.Arr) =>
          m.value.zip(n.value).map { case (i, j) => compare(Some(i), Some(j)) }.find(_ != 0)
            .getOrElse(m.value.size.compare(n.value.size))
        case (m: ujson.Obj, n: ujson.Obj) =>
          // objects: fewer fields first, then field names, then values in name order
          val (mk, nk) = (m.value.keys.toSeq.sorted, n.value.keys.toSeq.sorted)
          if (mk.size != nk.size) mk.size.compare(nk.size)
          else mk.zip(nk).map { case (i, j) => i.compare(j) }.find(_ != 0)
            .orElse(mk.map(k => compare(m.value.get(k), n.value.get(k))).find(_ != 0)).getOrElse(0)
        case _ => rank(x).compare(rank(y))
      }
  }
}
