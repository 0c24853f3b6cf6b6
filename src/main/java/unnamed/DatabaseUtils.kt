/*
 * Helpers that choose how database work runs, plus a tolerant string formatter.
 * performSuspendingTransaction runs a direct transaction inline through runSuspending when the
 * database allows suspending; otherwise it runs under the context chosen by
 * getTransactionDispatcher. performInTransaction calls ensureOpen, then hands a blocking task to
 * BlockingRunner. lenientFormat turns every argument into text before filling the template.
 */
package unnamed

import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.coroutineContext

object DatabaseUtils {
	suspend fun getTransactionDispatcher(database: LockSource): ContextCombined? {
		// The scope's context is returned unless the database is in transaction context and the
		// current coroutine already holds an ActiveTransaction element.
		return if (!database.isTransactionContext()) {
			val scope = database.coroutineScope
			scope.context
		} else if (coroutineContext[ActiveTransaction.KEY] == null) {
			val scope = database.coroutineScope
			scope.context
		} else {
			ThrowHelper.throwClassCast()
			null
		}
	}

	fun performInTransaction(database: LockSource, readOnly: Boolean, transactional: Boolean, block: BlockingBody): Any? {
		database.ensureOpen()
		// A non-direct transaction context with a transaction already recorded in transactionRef
		// fails here instead of starting the blocking task.
		if (database.isTransactionContext() && !database.isDirectTransaction()) {
			if (database.transactionRef.get() != null) {
				CommandDispatcher2.failIllegalState("Cannot access database on a different coroutine context inherited from a suspending transaction.")
				return null
			}
		}
		return BlockingRunner.run(BlockingTransactionTask(null, block, database, readOnly, transactional))
	}

	suspend fun performSuspendingTransaction(database: LockSource, readOnly: Boolean, body: SuspendBody): Any? {
		if (database.isTransactionContext()) {
			if (database.isSuspendingAllowed()) {
				if (database.isDirectTransaction()) {
					val task = DirectTransactionTask(null, body, database, readOnly)
					return database.runSuspending(readOnly, task)
				}
			}
		}
		val dispatcher: ContextCombined? = getTransactionDispatcher(database)
		val task = ContextTransactionTask(null, body, database, readOnly)
		return ContextRunner.run(dispatcher, task)
	}

	/**
	 * Each %s takes the next argument in order, and unused arguments are appended in brackets. For
	 * example, ("a %s b %s", 1) gives "a 1 b %s", and ("x", 1, 2) gives "x [1, 2]".
	 */
	fun lenientFormat(template: String, vararg args: Any?): String {
		var argIndex: Int = 0
		// the arguments are replaced in place by their string forms
		@Suppress("UNCHECKED_CAST")
		val values: Array<Any?> = args as Array<Any?>
		var index: Int = 0
		val length: Int = values.size
		while (index < length) {
			val arg = values[index]
			val text = if (arg == null) {
				"null"
			} else {
				try {
					arg.toString()
				} catch (e: Exception) {
					// When toString throws, the failure is logged as a warning and the argument is
					// shown by class name and identity hash.
					val className = "${arg.javaClass.name}@${Integer.toHexString(System.identityHashCode(arg))}"
					val logger = Logger.getLogger("com.google.common.base.Strings")
					val errorMsg = "Exception during lenientFormat for $className"
					logger.logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", errorMsg, e)
					"<$className threw ${e.javaClass.name}>"
				}
			}
			values[index] = text
			index++
		}
		val templateLength: Int = template.length
		// Capacity allows about 16 characters for each argument.
		val builder = StringBuilder(templateLength + values.size * 16)
		var templateStart: Int = 0
		val argCount: Int = values.size
		while (true) {
			if (argIndex >= argCount) {
				break
			}
			val placeholder: Int = template.indexOf("%s", templateStart)
			if (placeholder == -1) {
				break
			}
			builder.append(template, templateStart, placeholder)
			index = argIndex + 1;
			builder.append(values[argIndex])
			templateStart = placeholder + 2
			argIndex = index
		}
		builder.append(template, templateStart, template.length)
		if (argIndex < argCount) {
			builder.append(" [")
			builder.append(values[argIndex])
			for (rest in argIndex + 1 until values.size) {
				builder.append(", ")
				builder.append(values[rest])
			}
			builder.append(']')
		}
		return builder.toString()
	}
}
