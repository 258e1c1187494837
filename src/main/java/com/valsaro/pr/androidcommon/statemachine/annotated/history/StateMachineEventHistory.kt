/*
 * Keeps an in-memory, per-state-machine log of handled and rejected events and renders it as
 * PlantUML sequence diagrams. The append methods build EventHistoryItem records under one
 * ReentrantLock and file them in a map keyed by machine name. toPlantUml renders one machine or a
 * merged, sorted view of all machines, through addPlantUmlEventHistory. The rejected and
 * with-actions appends also schedule a rewrite of plantuml.txt on a single background thread, and
 * only once setContext has supplied a Context.
 */
package com.valsaro.pr.androidcommon.statemachine.annotated.history

import android.content.Context
import com.valsaro.pr.androidcommon.collection.Lists
import com.valsaro.pr.androidcommon.concurrency.TMobileThreadFactoryBuilder
import com.valsaro.pr.androidcommon.device.ExternalStorage
import com.valsaro.pr.androidcommon.eventbus.BusEvent
import com.valsaro.pr.androidcommon.log.CommonSdkLog
import com.valsaro.pr.androidcommon.string.Strings
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.StringTokenizer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.JvmStatic

object StateMachineEventHistory {
    /**
     * Longest payload token kept in a diagram label; longer tokens are cut to MAX_LEN - 1
     * characters plus "...".
     */
    private const val MAX_LEN = 100
    private const val PLANT_UML_FILENAME = "plantuml.txt"
    private val isEnabled = false
    private val isOutputEventPayload = true
    /**
     * SimpleDateFormat is not thread-safe; here it is only used inside addPlantUmlEventHistory,
     * which runs with reentrantLock held.
     */
    private val SIMPLE_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    /**
     * Maps each machine name to its events in append order; every read and write goes through
     * reentrantLock.
     */
    private val stateMachineHistory = HashMap<String, LinkedList<EventHistoryItem>>()
    private val reentrantLock = ReentrantLock()
    private val threadFactory =
            TMobileThreadFactoryBuilder().setNameFormat("PlantUML-%d").setPriority(Thread.MIN_PRIORITY).build()
    /**
     * A single thread runs file writes one at a time, in the order they were submitted, so a later
     * snapshot of the diagram cannot be overwritten by an earlier one.
     */
    private val executorService = Executors.newSingleThreadExecutor(threadFactory)

    /**
     * Set by setContext and read without the lock; while it is null, saveToPlantUmlFile skips
     * writing.
     */
    private var context: Context? = null

    @JvmStatic
    fun append(stateMachineName: String, currentStateName: String?, eventName: String?, methodName: String?, finalStateName: String?) {
        // Returns before touching the lock, so nothing is recorded while isEnabled is false.
        if (!isEnabled) return

        reentrantLock.withLock {
            val item = EventHistoryItem(
                    Date(),
                    eventName,
                    methodName,
                    currentStateName,
                    finalStateName
            )
            item.stateMachineName = stateMachineName
            stateMachineHistory.getOrPut(stateMachineName, { LinkedList() }).add(item)
        }
    }

    @JvmStatic
    fun appendEventRejected(stateMachineName: String, currentStateName: String?, eventName: String?, eventPayload: String?, eventAcceptor: String?) {
        if (!isEnabled) return

        reentrantLock.withLock {
            val item = EventHistoryItem()
            item.stateMachineName = stateMachineName
            item.date = Date()
            item.eventName = eventName
            item.eventPayload = eventPayload
            item.currentStateName = currentStateName
            // The final state equals the current one, so the renderer draws no state-change note
            // for a rejected event.
            item.finalStateName = currentStateName
            item.isAccepted = false
            item.eventAcceptor = eventAcceptor

            // The lock is reentrant, so calling the private append while already holding it does
            // not deadlock.
            append(stateMachineName, item)
        }
    }

    @JvmStatic
    fun appendWithActions(stateMachineName: String, event: BusEvent, currentStateName: String?, finalStateName: String?, actionsPerformed: List<String>) {
        if (!isEnabled) return

        reentrantLock.withLock {
            val item = EventHistoryItem()
            item.stateMachineName = stateMachineName
            item.date = Date()
            item.eventName = event.name
            item.eventPayload = event.toString()
            item.currentStateName = currentStateName
            item.finalStateName = finalStateName
            item.isAccepted = true
            // Accepted items are drawn with a green arrow; rejected ones (isAccepted false) get a
            // red arrow ending in x.
            item.setActions(actionsPerformed)

            append(stateMachineName, item)
        }
    }

    fun clear() {
        reentrantLock.withLock {
            stateMachineHistory.clear()
        }
    }

    @JvmStatic
    fun setContext(context: Context?) {
        this.context = context
    }

    /**
     * Returns a minimal diagram with a "NO EVENTS RECEIVED" divider when the name is null, unknown
     * or has an empty list.
     */
    fun toPlantUml(stateMachineName: String?): String {
        reentrantLock.withLock {
            return StringBuilder().apply {
                append("@startuml\n")
                append("title ").append("State machine diagram: ").append(stateMachineName).append("\n\n")
                append("participant RxBus").append("\n")
                append("participant ").append(stateMachineName).append("\n")

                val history = stateMachineHistory[stateMachineName]
                if (Lists.isNullOrEmpty(history)) {
                    return this.append("=== NO EVENTS RECEIVED ===\n").append("\n@enduml\n").toString()
                }

                // The first item's currentStateName is the machine's starting state, shown as the
                // opening note.
                val firstEvent = history!!.peekFirst()
                firstEvent?.let {
                    append("hnote over ").append(stateMachineName).append(" : ").append(firstEvent.currentStateName).append("\n")
                }
                addPlantUmlEventHistory(this, history)

                append("\n@enduml\n")
            }.toString()
        }
    }

    fun toPlantUml(): String {
        reentrantLock.withLock {
            return StringBuilder().apply {
                append("@startuml\n")
                append("participant RxBus").append("\n")
                // Collects the items of every machine into one list so that they can be
                // interleaved on a single timeline.
                val history = LinkedList<EventHistoryItem>()

                stateMachineHistory.keys.forEach { stateMachineName ->
                    val subHistory = stateMachineHistory[stateMachineName]
                    history.addAll(subHistory!!)
                    append("participant ").append(stateMachineName).append("\n")
                }
                append("\n")

                stateMachineHistory.keys.forEach { stateMachineName ->
                    val subHistory = stateMachineHistory[stateMachineName]
                    val firstEvent = subHistory!!.peekFirst()
                    firstEvent?.let {
                        append("hnote over ").append(stateMachineName).append(" : ").append(firstEvent.currentStateName).append("\n")
                    }
                }
                append("\n")

                // Sorts by EventHistoryItem's natural ordering, which mixes the separate
                // per-machine lists into one sequence.
                Collections.sort(history)

                // An empty map or lists with no items give the "NO EVENTS RECEIVED" diagram, after
                // the participant lines.
                if (Lists.isNullOrEmpty(history)) {
                    return this.append("=== NO EVENTS RECEIVED ===\n").append("\n@enduml\n").toString()
                }

                addPlantUmlEventHistory(this, history)

                append("\n@enduml\n")
            }.toString()
        }
    }

    private fun append(stateMachineName: String, item: EventHistoryItem) {
        stateMachineHistory.getOrPut(stateMachineName, { LinkedList() }).add(item)

        // Each stored item triggers a full rewrite of the file with the diagram of all machines.
        saveToPlantUmlFile(context)
    }

    private fun addPlantUmlEventHistory(sb: StringBuilder, sortedHistory: LinkedList<EventHistoryItem>) {
        var prevDate: Date? = null
        var totalTimeMs: Long = 0
        for (item in sortedHistory) {
            if (prevDate != null) {
                // Gap to the previous item in list order, taken as an absolute value; for example,
                // items at 10:00:00.100 and 10:00:00.350 give "...250 ms later...".
                val diffMs = Math.abs(item.date!!.time - prevDate.time)
                totalTimeMs += diffMs
                sb.append("...").append(diffMs).append(" ms later...\n")
            }
            prevDate = item.date
            sb.append("rnote over RxBus #f1f1f1: ")
            item.date?.let {
                sb.append(SIMPLE_DATE_FORMAT.format(it))
            }
            sb.append("\n")

            val arrow = if (item.isAccepted) " -[#green]> " else " -[#red]>x "

            sb.append("RxBus").append(arrow).append(item.stateMachineName).append(" : ")
            if (!Strings.isNullOrEmpty(item.eventPayload)) {
                // Splits the payload on commas and puts each piece on its own line of the label,
                // joined by the two characters \n, which PlantUML shows as a line break.
                val tok = StringTokenizer(item.eventPayload, ",")
                while (tok.hasMoreTokens()) {
                    val token = tok.nextToken()
                    // A 150-character token becomes its first 99 characters followed by "...".
                    val truncatedToken = if (token.length > MAX_LEN) token.substring(0, MAX_LEN - 1) + "..." else token
                    sb.append(truncatedToken)
                    if (tok.hasMoreTokens()) {
                        sb.append("\\n")
                    }
                }
            }
            sb.append("\n")

            // A state note appears only when the final state differs from the current one,
            // ignoring case; two null names count as equal.
            if (!item.currentStateName.equals(item.finalStateName, ignoreCase = true)) {
                sb.append("hnote over ").append(item.stateMachineName).append(" : ").append(item.finalStateName).append("\n")
            }
            sb.append("\n")
        }
        // The conversion to seconds truncates, so a total of 1999 ms prints as 1 sec.
        sb.append("== ").append(" TOTAL TIME: ").append(TimeUnit.SECONDS.convert(totalTimeMs, TimeUnit.MILLISECONDS)).append(" sec ==\n")
    }

    private fun saveToPlantUmlFile(context: Context?) {
        // Skips quietly when external storage is not writable, even though the task can fall back
        // to the internal cache dir.
        if (!ExternalStorage.isWritable()) {
            return
        }

        if (context == null) {
            return
        }

        executorService.submit(Runnable {
            // Uses the external cache dir when there is one, otherwise the app's internal cache
            // dir.
            val file = File(context.externalCacheDir ?: context.cacheDir, PLANT_UML_FILENAME)
            if (!file.exists()) {
                try {
                    CommonSdkLog.d("plantuml file creation result: " + file.createNewFile())
                } catch (e: IOException) {
                    CommonSdkLog.w("Cannot create plantuml log file: " + e.localizedMessage)
                    return@Runnable
                }

            }

            if (!file.canWrite()) {
                CommonSdkLog.w("Cannot write to plantuml log file")
                return@Runnable
            }

            try {
                // The false flag truncates the file, so it always holds only the latest snapshot.
                val writer = BufferedWriter(FileWriter(file, false), 8192)
                // Runs on the executor thread and takes reentrantLock itself, so the snapshot is
                // consistent even while other threads keep appending.
                writer.write(toPlantUml())
                writer.write("\n")
                writer.close()
            } catch (e: Exception) {
                CommonSdkLog.e(e)
            }
        })
    }
}
