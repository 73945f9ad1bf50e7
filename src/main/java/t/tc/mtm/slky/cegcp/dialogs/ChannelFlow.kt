/*
 * Re-exports the kotlinx.coroutines channelFlow builder under this package and passes the block
 * straight through, with builder inference opted in.
 */
@file:OptIn(ExperimentalTypeInference::class)

package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

import kotlin.experimental.ExperimentalTypeInference

public fun <T> channelFlow(@BuilderInference block: suspend ProducerScope<T>.() -> Unit): Flow<T> = kotlinx.coroutines.flow.channelFlow(block)
