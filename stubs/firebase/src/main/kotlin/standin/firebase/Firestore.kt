// Stands in for Firebase's servers (Firestore, Auth, Storage, Functions) for local runs and tests:
// the gRPC service google.firestore.v1.Firestore, working on the store's documents.
package standin.firebase

import com.google.firestore.v1.AggregationResult
import com.google.firestore.v1.ArrayValue
import com.google.firestore.v1.BatchGetDocumentsRequest
import com.google.firestore.v1.BatchGetDocumentsResponse
import com.google.firestore.v1.CommitRequest
import com.google.firestore.v1.CommitResponse
import com.google.firestore.v1.Document
import com.google.firestore.v1.DocumentChange
import com.google.firestore.v1.DocumentDelete
import com.google.firestore.v1.DocumentRemove
import com.google.firestore.v1.DocumentTransform.FieldTransform
import com.google.firestore.v1.FirestoreGrpc
import com.google.firestore.v1.ListenRequest
import com.google.firestore.v1.ListenResponse
import com.google.firestore.v1.MapValue
import com.google.firestore.v1.RunAggregationQueryRequest
import com.google.firestore.v1.RunAggregationQueryResponse
import com.google.firestore.v1.RunQueryRequest
import com.google.firestore.v1.RunQueryResponse
import com.google.firestore.v1.StructuredQuery
import com.google.firestore.v1.StructuredQuery.CompositeFilter
import com.google.firestore.v1.StructuredQuery.FieldFilter
import com.google.firestore.v1.StructuredQuery.UnaryFilter
import com.google.firestore.v1.Target
import com.google.firestore.v1.TargetChange
import com.google.firestore.v1.TargetChange.TargetChangeType
import com.google.firestore.v1.Value
import com.google.firestore.v1.Value.ValueTypeCase
import com.google.firestore.v1.Write
import com.google.firestore.v1.WriteRequest
import com.google.firestore.v1.WriteResponse
import com.google.firestore.v1.WriteResult
import com.google.protobuf.ByteString
import com.google.protobuf.Timestamp
import io.grpc.Status
import io.grpc.StatusException
import io.grpc.stub.StreamObserver
import java.util.UUID

class Firestore(private val store: Store) : FirestoreGrpc.FirestoreImplBase() {
    private class Watched(val target: Target, var keys: Set<String>)
    private class Session(val out: StreamObserver<ListenResponse>) {
        val targets = HashMap<Int, Watched>()
    }
    private val sessions = mutableListOf<Session>()

    private fun rel(name: String) = name.substringAfter("/documents", "").trimStart('/')

    // ── Listen ──────────────────────────────────────────────────────────────
    override fun listen(out: StreamObserver<ListenResponse>): StreamObserver<ListenRequest> {
        val s = Session(out)
        synchronized(store) { sessions += s }
        return object : StreamObserver<ListenRequest> {
            override fun onNext(r: ListenRequest) {
                synchronized(store) {
                    try {
                        if (r.hasAddTarget()) add(s, r.addTarget)
                        if (r.targetChangeCase == ListenRequest.TargetChangeCase.REMOVE_TARGET) {
                            s.targets.remove(r.removeTarget)
                            out.onNext(targetChange(TargetChangeType.REMOVE, r.removeTarget))
                        }
                    } catch (e: Exception) {
                        System.err.println("listen stream dropped: $e")
                        sessions -= s
                    }
                }
            }
            override fun onError(t: Throwable) {
                synchronized(store) { sessions -= s }
            }
            override fun onCompleted() {
                synchronized(store) {
                    sessions -= s
                    out.onCompleted()
                }
            }
        }
    }

    private fun targetChange(type: TargetChangeType, id: Int? = null, token: ByteString? = null, readTime: Timestamp? = null) =
        ListenResponse.newBuilder().setTargetChange(TargetChange.newBuilder().setTargetChangeType(type).apply {
            id?.let { addTargetIds(it) }
            token?.let { resumeToken = it }
            readTime?.let { this.readTime = it }
        }).build()

    private fun docChange(doc: Document, id: Int) =
        ListenResponse.newBuilder().setDocumentChange(DocumentChange.newBuilder().setDocument(doc).addTargetIds(id)).build()

    /** ADD, a reset when the client resumes (its cached documents are replaced), the matches, CURRENT, then a global snapshot. */
    private fun add(s: Session, t: Target) {
        val matches = eval(t)
        s.out.onNext(targetChange(TargetChangeType.ADD, t.targetId))
        if (!t.resumeToken.isEmpty || t.hasReadTime()) s.out.onNext(targetChange(TargetChangeType.RESET, t.targetId))
        matches.forEach { (_, d) -> s.out.onNext(docChange(d, t.targetId)) }
        val time = store.now()
        s.out.onNext(targetChange(TargetChangeType.CURRENT, t.targetId, time.toByteString()))
        s.out.onNext(targetChange(TargetChangeType.NO_CHANGE, readTime = time))
        s.targets[t.targetId] = Watched(t, matches.map { it.first }.toSet())
    }

    private fun eval(t: Target): List<Pair<String, Document>> =
        if (t.hasDocuments()) t.documents.documentsList.map(::rel).mapNotNull { p -> store.docs[p]?.let { p to it } }
        else query(rel(t.query.parent), t.query.structuredQuery)

    /** Pushes to every listener what a commit changed in its targets. */
    private fun notifyChanged(changed: Set<String>, commitTime: Timestamp) {
        for (s in sessions.toList()) try {
            var any = false
            for ((id, w) in s.targets) {
                val now = eval(w.target)
                val keys = now.map { it.first }.toSet()
                for ((p, d) in now) if (p !in w.keys || p in changed) { s.out.onNext(docChange(d, id)); any = true }
                for (p in w.keys - keys) {
                    val r = ListenResponse.newBuilder()
                    if (store.docs[p] == null) r.setDocumentDelete(DocumentDelete.newBuilder().setDocument(store.name(p)).addRemovedTargetIds(id).setReadTime(commitTime))
                    else r.setDocumentRemove(DocumentRemove.newBuilder().setDocument(store.name(p)).addRemovedTargetIds(id).setReadTime(commitTime))
                    s.out.onNext(r.build())
                    any = true
                }
                w.keys = keys
            }
            if (any) s.out.onNext(targetChange(TargetChangeType.NO_CHANGE, readTime = store.now()))
        } catch (e: Exception) {
            System.err.println("listen stream dropped: $e")
            sessions -= s
        }
    }

    // ── Writes ──────────────────────────────────────────────────────────────
    override fun write(out: StreamObserver<WriteResponse>): StreamObserver<WriteRequest> = object : StreamObserver<WriteRequest> {
        val streamId = UUID.randomUUID().toString()
        var n = 0
        var closed = false
        override fun onNext(r: WriteRequest) {
            if (closed) return
            val res = WriteResponse.newBuilder().setStreamId(streamId).setStreamToken(ByteString.copyFromUtf8("$streamId/${++n}"))
            try {
                if (r.writesCount > 0) {
                    val (time, results) = commit(r.writesList)
                    res.setCommitTime(time).addAllWriteResults(results)
                }
                out.onNext(res.build())
            } catch (e: StatusException) {
                closed = true
                out.onError(e)
            } catch (e: IllegalStateException) {
                closed = true // the call was already closed
            }
        }
        override fun onError(t: Throwable) { closed = true }
        // A stream already ended with an error has nothing left to close.
        override fun onCompleted() { if (!closed) out.onCompleted() }
    }

    override fun commit(r: CommitRequest, out: StreamObserver<CommitResponse>) = try {
        val (time, results) = commit(r.writesList)
        out.onNext(CommitResponse.newBuilder().setCommitTime(time).addAllWriteResults(results).build())
        out.onCompleted()
    } catch (e: StatusException) {
        out.onError(e)
    }

    /** Applies all writes or none, then tells the listeners. */
    private fun commit(writes: List<Write>): Pair<Timestamp, List<WriteResult>> = synchronized(store) {
        // No security rules or request credentials are checked before writes apply, unlike
        // Firestore, which evaluates its rules on client writes.
        val time = store.now()
        val staged = LinkedHashMap<String, Document?>()
        val results = writes.map { w ->
            val name = when (w.operationCase) {
                Write.OperationCase.UPDATE -> w.update.name
                Write.OperationCase.DELETE -> w.delete
                Write.OperationCase.TRANSFORM -> w.transform.document
                // `verify` (field 5, sent for documents a transaction read) is not in the public proto
                else -> w.unknownFields.getField(5).lengthDelimitedList.firstOrNull()?.toStringUtf8()
                    ?: throw Status.INVALID_ARGUMENT.withDescription("empty write").asException()
            }
            val path = rel(name)
            val cur = if (path in staged) staged[path] else store.docs[path]
            val pc = w.currentDocument
            if (pc.hasExists() && pc.exists && cur == null) throw Status.NOT_FOUND.withDescription("No document to update: $name").asException()
            if (pc.hasExists() && !pc.exists && cur != null) throw Status.ALREADY_EXISTS.withDescription("Document already exists: $name").asException()
            if (pc.hasUpdateTime() && cur?.updateTime != pc.updateTime) throw Status.FAILED_PRECONDITION.withDescription("Precondition failed: $name").asException()
            val result = WriteResult.newBuilder()
            when (w.operationCase) {
                Write.OperationCase.DELETE -> staged[path] = null
                Write.OperationCase.UPDATE, Write.OperationCase.TRANSFORM -> {
                    val fields: MutableMap<String, Value> = when {
                        w.hasTransform() -> cur?.fieldsMap.orEmpty().toMutableMap()
                        w.hasUpdateMask() -> cur?.fieldsMap.orEmpty().toMutableMap().also { f ->
                            w.updateMask.fieldPathsList.forEach { fp -> parsePath(fp).let { setPath(f, it, getPath(w.update.fieldsMap, it)) } }
                        }
                        else -> w.update.fieldsMap.toMutableMap()
                    }
                    val transforms = if (w.hasTransform()) w.transform.fieldTransformsList else w.updateTransformsList
                    transforms.forEach { ft ->
                        val seg = parsePath(ft.fieldPath)
                        val v = transform(ft, getPath(fields, seg), time)
                        setPath(fields, seg, v)
                        result.addTransformResults(v)
                    }
                    staged[path] = Document.newBuilder().setName(store.name(path)).putAllFields(fields)
                        .setCreateTime(cur?.createTime ?: time).setUpdateTime(time).build()
                    result.updateTime = time
                }
                else -> Unit
            }
            result.build()
        }
        staged.forEach { (p, d) -> if (d == null) store.docs.remove(p) else store.docs[p] = d }
        if (staged.isNotEmpty()) {
            store.changed()
            notifyChanged(staged.keys, time)
        }
        time to results
    }

    /**
     * Only server time, increment, array union and array remove are handled; Firestore's maximum
     * and minimum transforms get UNIMPLEMENTED here.
     */
    private fun transform(ft: FieldTransform, old: Value?, time: Timestamp): Value = when (ft.transformTypeCase) {
        FieldTransform.TransformTypeCase.SET_TO_SERVER_VALUE -> Value.newBuilder().setTimestampValue(time).build()
        FieldTransform.TransformTypeCase.INCREMENT -> {
            val base = old?.takeIf { typeOrder(it) == 2 } ?: Value.newBuilder().setIntegerValue(0).build()
            val inc = ft.increment
            // Integer increments wrap on overflow here, e.g. Long.MAX_VALUE plus 1 gives
            // Long.MIN_VALUE, while Firestore clamps the result to the largest-magnitude integer
            // of that sign.
            if (base.hasIntegerValue() && inc.hasIntegerValue()) Value.newBuilder().setIntegerValue(base.integerValue + inc.integerValue).build()
            else Value.newBuilder().setDoubleValue(num(base) + num(inc)).build()
        }
        FieldTransform.TransformTypeCase.APPEND_MISSING_ELEMENTS -> {
            val list = old?.takeIf { it.hasArrayValue() }?.arrayValue?.valuesList.orEmpty().toMutableList()
            ft.appendMissingElements.valuesList.forEach { if (it !in list) list += it }
            array(list)
        }
        FieldTransform.TransformTypeCase.REMOVE_ALL_FROM_ARRAY -> {
            val remove = ft.removeAllFromArray.valuesList
            array(old?.takeIf { it.hasArrayValue() }?.arrayValue?.valuesList.orEmpty().filter { it !in remove })
        }
        else -> throw Status.UNIMPLEMENTED.withDescription("transform ${ft.transformTypeCase}").asException()
    }

    private fun array(values: List<Value>) = Value.newBuilder().setArrayValue(ArrayValue.newBuilder().addAllValues(values)).build()

    // ── Reads ───────────────────────────────────────────────────────────────
    override fun batchGetDocuments(r: BatchGetDocumentsRequest, out: StreamObserver<BatchGetDocumentsResponse>) {
        // Transaction options and readTime in the request are ignored: documents are read as they
        // are now and no transaction id is returned, where Firestore returns the new transaction's
        // id in its first response. runQuery below ignores them the same way.
        synchronized(store) {
            val time = store.now()
            r.documentsList.forEach { name ->
                val res = BatchGetDocumentsResponse.newBuilder().setReadTime(time)
                store.docs[rel(name)]?.let { res.found = it } ?: res.setMissing(name)
                out.onNext(res.build())
            }
        }
        out.onCompleted()
    }

    override fun runQuery(r: RunQueryRequest, out: StreamObserver<RunQueryResponse>) {
        synchronized(store) {
            val time = store.now()
            val docs = query(rel(r.parent), r.structuredQuery)
            docs.forEach { out.onNext(RunQueryResponse.newBuilder().setDocument(it.second).setReadTime(time).build()) }
            if (docs.isEmpty()) out.onNext(RunQueryResponse.newBuilder().setReadTime(time).build())
        }
        out.onCompleted()
    }

    override fun runAggregationQuery(r: RunAggregationQueryRequest, out: StreamObserver<RunAggregationQueryResponse>) {
        val res = synchronized(store) {
            val q = r.structuredAggregationQuery
            val docs = query(rel(r.parent), q.structuredQuery)
            val result = AggregationResult.newBuilder()
            // Only count is supported; Firestore's sum and avg aggregations fail here with
            // UNIMPLEMENTED.
            q.aggregationsList.forEach { a ->
                if (!a.hasCount()) throw Status.UNIMPLEMENTED.withDescription("only count aggregations").asException()
                val upTo = if (a.count.hasUpTo()) a.count.upTo.value else Long.MAX_VALUE
                result.putAggregateFields(a.alias, Value.newBuilder().setIntegerValue(minOf(docs.size.toLong(), upTo)).build())
            }
            RunAggregationQueryResponse.newBuilder().setResult(result).setReadTime(store.now()).build()
        }
        out.onNext(res)
        out.onCompleted()
    }

    // ── Queries ─────────────────────────────────────────────────────────────
    private fun query(parent: String, q: StructuredQuery): List<Pair<String, Document>> {
        val from = q.fromList.firstOrNull() ?: return emptyList()
        val orders = q.orderByList
        var docs = store.docs.entries.filter { (path, d) ->
            val segs = path.split('/')
            val owner = segs.dropLast(2).joinToString("/")
            val inScope = if (from.allDescendants) parent.isEmpty() || owner == parent || owner.startsWith("$parent/") else owner == parent
            inScope && (from.collectionId.isEmpty() || segs[segs.size - 2] == from.collectionId) &&
                (!q.hasWhere() || matches(q.where, d)) && orders.all { field(d, it.field.fieldPath) != null }
        }.map { it.key to it.value }
        val sorted = docs.sortedWith { a, b -> compareBy(orders, a.second, b.second) }
        docs = sorted.filter { (_, d) ->
            (!q.hasStartAt() || cursor(d, q.startAt.valuesList, orders).let { if (q.startAt.before) it >= 0 else it > 0 }) &&
                (!q.hasEndAt() || cursor(d, q.endAt.valuesList, orders).let { if (q.endAt.before) it < 0 else it <= 0 })
        }.drop(q.offset)
        return if (q.hasLimit()) docs.take(q.limit.value) else docs
    }

    private fun compareBy(orders: List<StructuredQuery.Order>, a: Document, b: Document): Int {
        for (o in orders) {
            val c = compare(field(a, o.field.fieldPath)!!, field(b, o.field.fieldPath)!!)
            if (c != 0) return if (o.direction == StructuredQuery.Direction.DESCENDING) -c else c
        }
        // Ties always fall back to the document name in ascending order, whereas Firestore appends
        // __name__ in the direction of the last orderBy and also orders implicitly by fields under
        // inequality filters, which this stub does not add.
        return compare(field(a, "__name__")!!, field(b, "__name__")!!)
    }

    private fun cursor(d: Document, values: List<Value>, orders: List<StructuredQuery.Order>): Int {
        values.forEachIndexed { i, v ->
            val o = orders.getOrNull(i) ?: return 0
            val c = compare(field(d, o.field.fieldPath)!!, v)
            if (c != 0) return if (o.direction == StructuredQuery.Direction.DESCENDING) -c else c
        }
        return 0
    }

    private fun field(d: Document, path: String): Value? =
        if (path == "__name__") Value.newBuilder().setReferenceValue(d.name).build() else getPath(d.fieldsMap, parsePath(path))

    private fun matches(f: StructuredQuery.Filter, d: Document): Boolean = when (f.filterTypeCase) {
        StructuredQuery.Filter.FilterTypeCase.COMPOSITE_FILTER -> f.compositeFilter.filtersList.let { fs ->
            if (f.compositeFilter.op == CompositeFilter.Operator.OR) fs.any { matches(it, d) } else fs.all { matches(it, d) }
        }
        StructuredQuery.Filter.FilterTypeCase.FIELD_FILTER -> {
            val ff = f.fieldFilter
            val v = field(d, ff.field.fieldPath)
            val x = ff.value
            fun same() = v != null && typeOrder(v) == typeOrder(x)
            when (ff.op) {
                FieldFilter.Operator.EQUAL -> v != null && compare(v, x) == 0
                FieldFilter.Operator.NOT_EQUAL -> v != null && !v.hasNullValue() && compare(v, x) != 0
                FieldFilter.Operator.LESS_THAN -> same() && compare(v!!, x) < 0
                FieldFilter.Operator.LESS_THAN_OR_EQUAL -> same() && compare(v!!, x) <= 0
                FieldFilter.Operator.GREATER_THAN -> same() && compare(v!!, x) > 0
                FieldFilter.Operator.GREATER_THAN_OR_EQUAL -> same() && compare(v!!, x) >= 0
                FieldFilter.Operator.ARRAY_CONTAINS -> v?.arrayValue?.valuesList.orEmpty().any { compare(it, x) == 0 }
                FieldFilter.Operator.ARRAY_CONTAINS_ANY -> v?.arrayValue?.valuesList.orEmpty().any { e -> x.arrayValue.valuesList.any { compare(e, it) == 0 } }
                FieldFilter.Operator.IN -> v != null && x.arrayValue.valuesList.any { compare(v, it) == 0 }
                FieldFilter.Operator.NOT_IN -> v != null && !v.hasNullValue() && x.arrayValue.valuesList.none { compare(v, it) == 0 }
                else -> false
            }
        }
        StructuredQuery.Filter.FilterTypeCase.UNARY_FILTER -> {
            val v = field(d, f.unaryFilter.field.fieldPath)
            val nan = v != null && v.hasDoubleValue() && v.doubleValue.isNaN()
            when (f.unaryFilter.op) {
                UnaryFilter.Operator.IS_NULL -> v?.hasNullValue() == true
                UnaryFilter.Operator.IS_NOT_NULL -> v != null && !v.hasNullValue()
                UnaryFilter.Operator.IS_NAN -> nan
                UnaryFilter.Operator.IS_NOT_NAN -> v != null && !nan
                else -> false
            }
        }
        else -> true
    }
}

// ── Values and field paths ──────────────────────────────────────────────────
fun typeOrder(v: Value) = when (v.valueTypeCase) {
    ValueTypeCase.BOOLEAN_VALUE -> 1
    ValueTypeCase.INTEGER_VALUE, ValueTypeCase.DOUBLE_VALUE -> 2
    ValueTypeCase.TIMESTAMP_VALUE -> 3
    ValueTypeCase.STRING_VALUE -> 4
    ValueTypeCase.BYTES_VALUE -> 5
    ValueTypeCase.REFERENCE_VALUE -> 6
    ValueTypeCase.GEO_POINT_VALUE -> 7
    ValueTypeCase.ARRAY_VALUE -> 8
    ValueTypeCase.MAP_VALUE -> 9
    else -> 0
}

fun num(v: Value) = if (v.hasIntegerValue()) v.integerValue.toDouble() else v.doubleValue

/** Firestore's ordering of values: by type first, numbers compared across integer and double. */
fun compare(a: Value, b: Value): Int {
    val t = typeOrder(a).compareTo(typeOrder(b))
    if (t != 0) return t
    return when (a.valueTypeCase) {
        ValueTypeCase.BOOLEAN_VALUE -> a.booleanValue.compareTo(b.booleanValue)
        ValueTypeCase.INTEGER_VALUE, ValueTypeCase.DOUBLE_VALUE ->
            if (a.hasIntegerValue() && b.hasIntegerValue()) a.integerValue.compareTo(b.integerValue) else num(a).compareTo(num(b))
        ValueTypeCase.TIMESTAMP_VALUE -> compareValuesBy(a.timestampValue, b.timestampValue, { it.seconds }, { it.nanos })
        // Strings compare by UTF-16 code units here, but Firestore compares their UTF-8 bytes, so
        // the order differs between characters outside the Basic Multilingual Plane and those from
        // U+E000 to U+FFFF.
        ValueTypeCase.STRING_VALUE -> a.stringValue.compareTo(b.stringValue)
        ValueTypeCase.BYTES_VALUE -> ByteString.unsignedLexicographicalComparator().compare(a.bytesValue, b.bytesValue)
        ValueTypeCase.REFERENCE_VALUE -> compareLists(a.referenceValue.split('/'), b.referenceValue.split('/')) { x, y -> x.compareTo(y) }
        ValueTypeCase.GEO_POINT_VALUE -> compareValuesBy(a.geoPointValue, b.geoPointValue, { it.latitude }, { it.longitude })
        ValueTypeCase.ARRAY_VALUE -> compareLists(a.arrayValue.valuesList, b.arrayValue.valuesList, ::compare)
        ValueTypeCase.MAP_VALUE -> compareLists(a.mapValue.fieldsMap.toSortedMap().toList(), b.mapValue.fieldsMap.toSortedMap().toList()) { x, y ->
            x.first.compareTo(y.first).takeIf { it != 0 } ?: compare(x.second, y.second)
        }
        else -> 0
    }
}

private fun <T> compareLists(a: List<T>, b: List<T>, cmp: (T, T) -> Int): Int {
    for (i in 0 until minOf(a.size, b.size)) cmp(a[i], b[i]).let { if (it != 0) return it }
    return a.size.compareTo(b.size)
}

/** Splits `a.b.`c.d`` into its segments. */
fun parsePath(p: String): List<String> {
    val out = mutableListOf<String>()
    val sb = StringBuilder()
    var quoted = false
    var i = 0
    while (i < p.length) {
        val c = p[i]
        when {
            c == '\\' && quoted -> sb.append(p[++i])
            c == '`' -> quoted = !quoted
            c == '.' && !quoted -> { out += sb.toString(); sb.clear() }
            else -> sb.append(c)
        }
        i++
    }
    return out + sb.toString()
}

fun getPath(fields: Map<String, Value>, path: List<String>): Value? {
    val v = fields[path[0]] ?: return null
    return if (path.size == 1) v else v.takeIf { it.hasMapValue() }?.let { getPath(it.mapValue.fieldsMap, path.drop(1)) }
}

/** Sets the value at [path], making maps on the way; null deletes it. */
fun setPath(fields: MutableMap<String, Value>, path: List<String>, value: Value?) {
    if (path.size == 1) {
        if (value == null) fields.remove(path[0]) else fields[path[0]] = value
        return
    }
    if (value == null && fields[path[0]]?.hasMapValue() != true) return
    val child = fields[path[0]]?.takeIf { it.hasMapValue() }?.mapValue?.fieldsMap.orEmpty().toMutableMap()
    setPath(child, path.drop(1), value)
    fields[path[0]] = Value.newBuilder().setMapValue(MapValue.newBuilder().putAllFields(child)).build()
}
