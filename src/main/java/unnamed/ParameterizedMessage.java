/*
 * Holds a log message pattern with its arguments and formats it lazily. The constructor parses the
 * pattern once into a ScheduleState. A trailing Throwable beyond the placeholder count becomes the
 * attached exception rather than text. getMessage formats at most once and caches the text, using
 * a per-thread reusable StringBuilder when one is free. Equality and hashing use only the pattern
 * and the arguments.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedMessage implements FormattedLogRecord, StringAppender{
	/**
	 * This is null when MessageConfig2.enabled is false at class load, and getMessage then always
	 * allocates a new builder.
	 */
	public static final ThreadLocal<TextBuffer> BUILDER_CACHE=MessageConfig2.enabled ? ThreadLocal.withInitial(new ByteHolderSupplier((byte) 29)):null;

	public String formattedMessage;
	public final transient Object[] arguments;
	public final String pattern;
	public final ScheduleState parsedPattern;
	public final transient Throwable throwable;

	public ParameterizedMessage(String messagePattern, Object... args){
		arguments=args;
		pattern=messagePattern;
		int count=arguments!=null ? arguments.length:0;
		//parse pattern
		ScheduleState state=new ScheduleState();
		MessageFormatter.parse(messagePattern,count,state);
		parsedPattern=state;
		Object lastArg;//get last arg in list...
		// For example, with parsedPattern.count 1 and arguments (x, e), where e is a Throwable, 2
		// > 1 and e becomes the throwable.
		this.throwable=(arguments!=null && arguments.length>parsedPattern.count && (lastArg=arguments[arguments.length-1]) instanceof Throwable) ?
						(Throwable)lastArg:
						null;
	}

	@Override
	public String getFormat(){
		return pattern;
	}

	@Override
	public Object[] getArguments(){
		return arguments;
	}

	@Override
	public String getMessage(){
		if(formattedMessage==null){//we never format more than once!
			TextBuffer ref;
			// The hasPending flag stops a nested getMessage on the same thread, for example one
			// triggered while formatting an argument, from reusing the busy buffer. A nested call
			// falls back to a new builder instead.
			if(BUILDER_CACHE!=null && !(ref=BUILDER_CACHE.get()).hasPending){
				ref.hasPending=true;
				StringBuilder buffer=ref.buffer;
				try{
					appendTo(buffer);
					formattedMessage=buffer.toString();
				}finally{
					//release the cached buffer for the next use
					BuilderRecycler.recycle(MessageConfig2.maxCapacity,buffer);
					buffer.setLength(0);
					ref.hasPending=false;
				}
			}else{
				StringBuilder buffer=new StringBuilder(MessageConfig2.maxCapacity);
				appendTo(buffer);
				formattedMessage=buffer.toString();
			}
		}
		return formattedMessage;
	}

	/**
	 * Appends the formatted message (pattern with arguments) to the buffer.
	 */
	@Override
	public void appendTo(StringBuilder buffer){
		// Cached text is reused so the arguments are not formatted a second time.
		if(formattedMessage!=null){//already formatted
			buffer.append(formattedMessage);
			return;
		}
		//we're still going to have to prepare the buffer ourselves...
		final int count=arguments!=null ? arguments.length:0;
		MessageFormatter.format(buffer,pattern,arguments,count,parsedPattern);
	}

	@Override
	public Throwable getThrowable(){
		return throwable;
	}

	@Override
	public boolean equals(Object o){
		if(this==o){
			return true;
		}
		if(!(o instanceof ParameterizedMessage)){
			return false;
		}
		ParameterizedMessage that=(ParameterizedMessage) o;
		// The throwable and the cached text are not compared, so this stays consistent with
		// hashCode.
		return Objects.equals(pattern, that.pattern)&&Arrays.equals(arguments,that.arguments);
	}

	@Override
	public int hashCode(){
		int result=pattern!=null?pattern.hashCode():0;
		result=31*result+(arguments!=null?Arrays.hashCode(arguments):0);
		return result;
	}

	@Override
	public String toString(){
		return "ParameterizedMessage[messagePattern=" + pattern + ", argCount=" + (arguments != null ? arguments.length : 0) + ", throwableProvided=" + (throwable != null) + ']';
	}
}
